/*
 * Binds the views of layout slr_call_contact_view, which holds a badge frame, an image, a linear
 * container, a full-name text and a WebRTC video renderer. inflate adds the layout's views
 * straight into a given parent and then binds starting from that parent. bind looks up each
 * required ID in turn and builds the binding only when all five are found. Otherwise it throws and
 * names the first ID it could not find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;
import io.melsator.utils.SLRSquareFrameLayout;

import org.webrtc.SurfaceViewRenderer;

public final class SlrCallContactViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SLRSquareFrameLayout slBadgeView;

    @NonNull
    public final AppCompatImageView slCallContactIV;

    @NonNull
    public final LinearLayout slCallContactLL;

    @NonNull
    public final TextView slCallContactNameFullTV;

    @NonNull
    public final SurfaceViewRenderer slVideoView;

    private SlrCallContactViewBinding(@NonNull View rootView, @NonNull SLRSquareFrameLayout slBadgeView, @NonNull AppCompatImageView slCallContactIV, @NonNull LinearLayout slCallContactLL, @NonNull TextView slCallContactNameFullTV, @NonNull SurfaceViewRenderer slVideoView) {
        this.rootView = rootView;
        this.slBadgeView = slBadgeView;
        this.slCallContactIV = slCallContactIV;
        this.slCallContactLL = slCallContactLL;
        this.slCallContactNameFullTV = slCallContactNameFullTV;
        this.slVideoView = slVideoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrCallContactViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is only an annotation, so this explicit check makes a null parent fail with
        // message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, LayoutInflater attaches the inflated views to parent. bind
        // therefore searches parent, and getRoot returns parent itself, not a separate layout
        // root. For example, inflating into a FrameLayout makes that FrameLayout the binding's
        // root.
        inflater.inflate(R.layout.slr_call_contact_view, parent);
        return bind(parent);
    }

    @NonNull
    public static SlrCallContactViewBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last ID tried, so a break out of this block carries the exact
        // missing ID to the error below. A view of the wrong class would fail on assignment with a
        // ClassCastException instead.
        missingId: {
            id = R.id.slBadgeView;
            SLRSquareFrameLayout slBadgeView = rootView.findViewById(id);
            if (slBadgeView == null) {
                break missingId;
            }

            id = R.id.slCallContactIV;
            AppCompatImageView slCallContactIV = rootView.findViewById(id);
            if (slCallContactIV == null) {
                break missingId;
            }

            id = R.id.slCallContactLL;
            LinearLayout slCallContactLL = rootView.findViewById(id);
            if (slCallContactLL == null) {
                break missingId;
            }

            id = R.id.slCallContactNameFullTV;
            TextView slCallContactNameFullTV = rootView.findViewById(id);
            if (slCallContactNameFullTV == null) {
                break missingId;
            }

            id = R.id.slVideoView;
            SurfaceViewRenderer slVideoView = rootView.findViewById(id);
            if (slVideoView == null) {
                break missingId;
            }

            return new SlrCallContactViewBinding(rootView, slBadgeView, slCallContactIV, slCallContactLL, slCallContactNameFullTV, slVideoView);
        }
        // getResourceName yields the package:type/entry form. If only slCallContactLL were absent,
        // the message would end in id/slCallContactLL, because the badge and image were found
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
