/*
 * Holds references to every view of the invite start screen, so callers never search the tree
 * themselves. inflate creates the tree from the layout and passes it to bind. bind resolves the
 * seven IDs one after another in a fixed order and constructs the binding only when all are
 * present. A missing ID anywhere in the chain sends control to one shared throw, and because id is
 * overwritten before each lookup, the message names the first absent view in that order.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;
import io.melsator.sdk.invite.TourView;

/**
 * Binds slr_fragment_invite_start: seven required views under a ConstraintLayout root, including a
 * Group and a TourView.
 */
public final class SlrFragmentInviteStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slCloseIcon;

  /**
   * A ConstraintLayout Group is found by ID like any child view, so it is looked up and required
   * in the same way.
   */
  @NonNull
  public final Group slContentGroup;

  @NonNull
  public final AppCompatImageView slInfoIconIV;

  @NonNull
  public final AppCompatTextView slInfoTitleTV;

  /**
   * Typed as plain View, so any view class under this ID passes the lookup.
   */
  @NonNull
  public final View slSeparatorView;

  @NonNull
  public final MaterialButton slStartBT;

  @NonNull
  public final TourView slTourView;

  private SlrFragmentInviteStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slCloseIcon, @NonNull Group slContentGroup,
      @NonNull AppCompatImageView slInfoIconIV, @NonNull AppCompatTextView slInfoTitleTV,
      @NonNull View slSeparatorView, @NonNull MaterialButton slStartBT,
      @NonNull TourView slTourView) {
    this.rootView = rootView;
    this.slCloseIcon = slCloseIcon;
    this.slContentGroup = slContentGroup;
    this.slInfoIconIV = slInfoIconIV;
    this.slInfoTitleTV = slInfoTitleTV;
    this.slSeparatorView = slSeparatorView;
    this.slStartBT = slStartBT;
    this.slTourView = slTourView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentInviteStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentInviteStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it. The flag below decides attachment, so the root is never added
    // twice.
    View root = inflater.inflate(R.layout.slr_fragment_invite_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentInviteStartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported when that view is missing.
    int id;
    missingId: {
      AppCompatImageView slCloseIcon = ViewBindings.findChildViewById(rootView, id = R.id.slCloseIcon);
      if (slCloseIcon == null) {
        break missingId;
      }

      Group slContentGroup = ViewBindings.findChildViewById(rootView, id = R.id.slContentGroup);
      if (slContentGroup == null) {
        break missingId;
      }

      AppCompatImageView slInfoIconIV = ViewBindings.findChildViewById(rootView, id = R.id.slInfoIconIV);
      if (slInfoIconIV == null) {
        break missingId;
      }

      AppCompatTextView slInfoTitleTV = ViewBindings.findChildViewById(rootView, id = R.id.slInfoTitleTV);
      if (slInfoTitleTV == null) {
        break missingId;
      }

      View slSeparatorView = ViewBindings.findChildViewById(rootView, id = R.id.slSeparatorView);
      if (slSeparatorView == null) {
        break missingId;
      }

      MaterialButton slStartBT = ViewBindings.findChildViewById(rootView, id = R.id.slStartBT);
      if (slStartBT == null) {
        break missingId;
      }

      // Seventh and final lookup. A layout missing both slStartBT and slTourView reports
      // slStartBT, since that check comes first.
      TourView slTourView = ViewBindings.findChildViewById(rootView, id = R.id.slTourView);
      if (slTourView == null) {
        break missingId;
      }

      // All seven lookups resolved at this point, so none of the constructor's @NonNull arguments
      // is null.
      return new SlrFragmentInviteStartBinding((ConstraintLayout) rootView, slCloseIcon,
          slContentGroup, slInfoIconIV, slInfoTitleTV, slSeparatorView, slStartBT, slTourView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
