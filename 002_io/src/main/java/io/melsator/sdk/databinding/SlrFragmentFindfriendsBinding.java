/*
 * Binds the find-friends layout: a MaterialButton, an SLRLottieInfoView and a plain TextView, all
 * required, under a ConstraintLayout root. The static entry points all lead into bind, which sets
 * id before each lookup so the shared throw at the end names the view that was missing. Once
 * constructed, the three public fields are final and point at views inside the getRoot() tree.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.common.views.SLRLottieInfoView;
import io.melsator.sdk.R;

public final class SlrFragmentFindfriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slFindFriendsBtn;

  @NonNull
  public final SLRLottieInfoView slFindFriendsIV;

  /**
   * The view under this ID must be a TextView or a subclass, since the lookup result is assigned
   * to this type.
   */
  @NonNull
  public final TextView slFindFriendsNotNowBtn;

  private SlrFragmentFindfriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton slFindFriendsBtn, @NonNull SLRLottieInfoView slFindFriendsIV,
      @NonNull TextView slFindFriendsNotNowBtn) {
    this.rootView = rootView;
    this.slFindFriendsBtn = slFindFriendsBtn;
    this.slFindFriendsIV = slFindFriendsIV;
    this.slFindFriendsNotNowBtn = slFindFriendsNotNowBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentFindfriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentFindfriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_findfriends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentFindfriendsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported when that view is missing.
    int id;
    missingId: {
      MaterialButton slFindFriendsBtn = ViewBindings.findChildViewById(rootView, id = R.id.slFindFriendsBtn);
      if (slFindFriendsBtn == null) {
        break missingId;
      }

      SLRLottieInfoView slFindFriendsIV = ViewBindings.findChildViewById(rootView, id = R.id.slFindFriendsIV);
      if (slFindFriendsIV == null) {
        break missingId;
      }

      // Last of the three checks. Reaching it means the button and the info view both resolved, so
      // a null here leaves id at R.id.slFindFriendsNotNowBtn for the error message.
      TextView slFindFriendsNotNowBtn = ViewBindings.findChildViewById(rootView, id = R.id.slFindFriendsNotNowBtn);
      if (slFindFriendsNotNowBtn == null) {
        break missingId;
      }

      return new SlrFragmentFindfriendsBinding((ConstraintLayout) rootView, slFindFriendsBtn,
          slFindFriendsIV, slFindFriendsNotNowBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
