/*
 * Binds the views of layout slr_call_control_view: an end button, an invite button, and switch
 * buttons for lock, microphone and user video. inflate puts the layout's views into the given
 * parent and binds from that parent. bind looks the five IDs up in a fixed order and either
 * returns a binding holding them all or throws for the first one it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import io.melsator.common.views.SLRSwitchButton;
import io.melsator.sdk.R;

public final class SlrCallControlViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageButton slEndBtn;

    @NonNull
    public final AppCompatImageButton slInviteBtn;

    @NonNull
    public final SLRSwitchButton slLockBtn;

    @NonNull
    public final SLRSwitchButton slMicrophoneBtn;

    @NonNull
    public final SLRSwitchButton slUserVideoBtn;

    private SlrCallControlViewBinding(@NonNull View rootView, @NonNull AppCompatImageButton slEndBtn, @NonNull AppCompatImageButton slInviteBtn, @NonNull SLRSwitchButton slLockBtn, @NonNull SLRSwitchButton slMicrophoneBtn, @NonNull SLRSwitchButton slUserVideoBtn) {
        this.rootView = rootView;
        this.slEndBtn = slEndBtn;
        this.slInviteBtn = slInviteBtn;
        this.slLockBtn = slLockBtn;
        this.slMicrophoneBtn = slMicrophoneBtn;
        this.slUserVideoBtn = slUserVideoBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrCallControlViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with message "parent". The annotation on the parameter does not
        // stop a null arriving at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because a root is passed, the inflated views are attached to parent, and the returned
        // binding's root is that parent, not a view of its own.
        inflater.inflate(R.layout.slr_call_control_view, parent);
        return bind(parent);
    }

    @NonNull
    public static SlrCallControlViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run end, invite, lock, microphone, user video. Each null breaks out early,
        // leaving id set to the ID that was not found.
        missingId: {
            id = R.id.slEndBtn;
            AppCompatImageButton slEndBtn = rootView.findViewById(id);
            if (slEndBtn == null) {
                break missingId;
            }

            id = R.id.slInviteBtn;
            AppCompatImageButton slInviteBtn = rootView.findViewById(id);
            if (slInviteBtn == null) {
                break missingId;
            }

            id = R.id.slLockBtn;
            SLRSwitchButton slLockBtn = rootView.findViewById(id);
            if (slLockBtn == null) {
                break missingId;
            }

            id = R.id.slMicrophoneBtn;
            SLRSwitchButton slMicrophoneBtn = rootView.findViewById(id);
            if (slMicrophoneBtn == null) {
                break missingId;
            }

            id = R.id.slUserVideoBtn;
            SLRSwitchButton slUserVideoBtn = rootView.findViewById(id);
            if (slUserVideoBtn == null) {
                break missingId;
            }

            return new SlrCallControlViewBinding(rootView, slEndBtn, slInviteBtn, slLockBtn, slMicrophoneBtn, slUserVideoBtn);
        }
        // For example, if slLockBtn is missing while both image buttons exist, id is
        // R.id.slLockBtn, and the message ends with id/slLockBtn. The microphone and video buttons
        // are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
