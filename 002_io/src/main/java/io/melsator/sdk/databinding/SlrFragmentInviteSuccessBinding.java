/*
 * Binds slr_fragment_invite_success, a ConstraintLayout root with an AppCompatImageView and a
 * FrameLayout, both required. bind is the only path to the constructor, used directly or after
 * inflate. It throws a NullPointerException naming the first missing ID rather than returning a
 * binding with null fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentInviteSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slCloseIcon;

  /**
   * The view under this ID must be a FrameLayout or a subclass for the lookup's assignment to
   * hold.
   */
  @NonNull
  public final FrameLayout slrContainerView;

  private SlrFragmentInviteSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slCloseIcon, @NonNull FrameLayout slrContainerView) {
    this.rootView = rootView;
    this.slCloseIcon = slCloseIcon;
    this.slrContainerView = slrContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentInviteSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentInviteSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_invite_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentInviteSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported when that view is missing.
    int id;
    missingId: {
      // Checked before slrContainerView, so when both are absent the error names slCloseIcon.
      AppCompatImageView slCloseIcon = ViewBindings.findChildViewById(rootView, id = R.id.slCloseIcon);
      if (slCloseIcon == null) {
        break missingId;
      }

      FrameLayout slrContainerView = ViewBindings.findChildViewById(rootView, id = R.id.slrContainerView);
      if (slrContainerView == null) {
        break missingId;
      }

      return new SlrFragmentInviteSuccessBinding((ConstraintLayout) rootView, slCloseIcon,
          slrContainerView);
    }
    // Reached only through a break, since each successful path returns from inside the labeled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
