/*
 * Binds the views of layout slr_call_view: a call control panel, a flexbox of contacts, a central
 * image, a dotted progress view, a constraint Group for the title and the title text. inflate
 * attaches the layout's views to the given parent and binds from there. bind requires all six IDs
 * and builds the binding only after each lookup succeeds. The first ID not found aborts it with an
 * exception that names that ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLDottedLinearProgress;
import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.video.CallControlView;

public final class SlrCallViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CallControlView slCallControlPanel;

    @NonNull
    public final FlexboxLayout slContactsView;

    @NonNull
    public final AppCompatImageView slWatchPartyCentralIV;

    @NonNull
    public final SLDottedLinearProgress slWatchPartyLDL;

    @NonNull
    public final Group slWatchPartyTitleGroup;

    @NonNull
    public final MaterialTextView slWatchPartyTitleTV;

    private SlrCallViewBinding(@NonNull View rootView, @NonNull CallControlView slCallControlPanel, @NonNull FlexboxLayout slContactsView, @NonNull AppCompatImageView slWatchPartyCentralIV, @NonNull SLDottedLinearProgress slWatchPartyLDL, @NonNull Group slWatchPartyTitleGroup, @NonNull MaterialTextView slWatchPartyTitleTV) {
        this.rootView = rootView;
        this.slCallControlPanel = slCallControlPanel;
        this.slContactsView = slContactsView;
        this.slWatchPartyCentralIV = slWatchPartyCentralIV;
        this.slWatchPartyLDL = slWatchPartyLDL;
        this.slWatchPartyTitleGroup = slWatchPartyTitleGroup;
        this.slWatchPartyTitleTV = slWatchPartyTitleTV;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrCallViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails fast with message "parent" when a null parent is passed, before the inflater is
        // touched.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated views become children of parent, so bind searches parent and getRoot
        // returns parent. The layout has no separate root view of its own here.
        inflater.inflate(R.layout.slr_call_view, parent);
        return bind(parent);
    }

    @NonNull
    public static SlrCallViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup jumps past the constructor call. id keeps the ID being searched,
        // which is what the error message reports.
        missingId: {
            id = R.id.slCallControlPanel;
            CallControlView slCallControlPanel = rootView.findViewById(id);
            if (slCallControlPanel == null) {
                break missingId;
            }

            id = R.id.slContactsView;
            FlexboxLayout slContactsView = rootView.findViewById(id);
            if (slContactsView == null) {
                break missingId;
            }

            id = R.id.slWatchPartyCentralIV;
            AppCompatImageView slWatchPartyCentralIV = rootView.findViewById(id);
            if (slWatchPartyCentralIV == null) {
                break missingId;
            }

            id = R.id.slWatchPartyLDL;
            SLDottedLinearProgress slWatchPartyLDL = rootView.findViewById(id);
            if (slWatchPartyLDL == null) {
                break missingId;
            }

            // A ConstraintLayout Group is itself a view with its own ID, so it is looked up and
            // required like the other views.
            id = R.id.slWatchPartyTitleGroup;
            Group slWatchPartyTitleGroup = rootView.findViewById(id);
            if (slWatchPartyTitleGroup == null) {
                break missingId;
            }

            id = R.id.slWatchPartyTitleTV;
            MaterialTextView slWatchPartyTitleTV = rootView.findViewById(id);
            if (slWatchPartyTitleTV == null) {
                break missingId;
            }

            return new SlrCallViewBinding(rootView, slCallControlPanel, slContactsView, slWatchPartyCentralIV, slWatchPartyLDL, slWatchPartyTitleGroup, slWatchPartyTitleTV);
        }
        // The first missing ID in lookup order is the one reported. If both slWatchPartyLDL and
        // slWatchPartyTitleTV were missing, only id/slWatchPartyLDL would appear in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
