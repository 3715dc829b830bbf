/*
 * Inflates or wraps slr_promotion_button, a LinearLayout that holds a MaterialButton and a
 * PromotionSendToButton, and finds both children by id. The one-argument inflate delegates to the
 * three-argument one, which ends in bind. bind throws naming the first absent id; otherwise it
 * casts the root to LinearLayout and keeps all three views in final fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;
import io.melsator.sdk.main.promotion.PromotionSendToButton;

/**
 * Holds the views of slr_promotion_button; every field is non-null once bind returns.
 */
public final class SlrPromotionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton slGoToWebButton;

  @NonNull
  public final PromotionSendToButton slSTB;

  private SlrPromotionButtonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton slGoToWebButton, @NonNull PromotionSendToButton slSTB) {
    this.rootView = rootView;
    this.slGoToWebButton = slGoToWebButton;
    this.slSTB = slSTB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPromotionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's layout params. Attaching is done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.slr_promotion_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPromotionButtonBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slGoToWebButton;
      MaterialButton slGoToWebButton = ViewBindings.findChildViewById(rootView, id);
      if (slGoToWebButton == null) {
        break missingId;
      }

      id = R.id.slSTB;
      // The found view is cast to PromotionSendToButton on assignment, so a view with this id of
      // any other class throws ClassCastException here.
      PromotionSendToButton slSTB = ViewBindings.findChildViewById(rootView, id);
      if (slSTB == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrPromotionButtonBinding((LinearLayout) rootView, slGoToWebButton, slSTB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
