/*
 * Binds the views of slr_item_notification_factoid_tweet: a ConstraintLayout root with nine
 * required descendants, among them a MaterialCardView, image views and a FactoidTweetSliceView.
 * Both inflate overloads inflate the layout and hand the root to bind. bind looks each id up in a
 * fixed order and either builds the binding or throws, naming the first missing id. The binding
 * keeps no other state, and callers read its public final fields.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.factoid.view.FactoidTweetSliceView;

/**
 * Holds the views of slr_item_notification_factoid_tweet; every field is non-null once bind returns.
 */
public final class SlrItemNotificationFactoidTweetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View slFullRoundRect;

  @NonNull
  public final View slLeftSide;

  @NonNull
  public final FrameLayout slLeftSideContainer;

  @NonNull
  public final MaterialCardView slNotification;

  @NonNull
  public final ShapeableImageView slNotificationIcon;

  @NonNull
  public final AppCompatImageView slPlayIV;

  @NonNull
  public final ShapeableImageView slPreviewIV;

  @NonNull
  public final AppCompatImageView slRightArrow;

  @NonNull
  public final FactoidTweetSliceView slTweetView;

  private SlrItemNotificationFactoidTweetBinding(@NonNull ConstraintLayout rootView, @NonNull View slFullRoundRect, @NonNull View slLeftSide, @NonNull FrameLayout slLeftSideContainer, @NonNull MaterialCardView slNotification, @NonNull ShapeableImageView slNotificationIcon, @NonNull AppCompatImageView slPlayIV, @NonNull ShapeableImageView slPreviewIV, @NonNull AppCompatImageView slRightArrow, @NonNull FactoidTweetSliceView slTweetView) {
    this.rootView = rootView;
    this.slFullRoundRect = slFullRoundRect;
    this.slLeftSide = slLeftSide;
    this.slLeftSideContainer = slLeftSideContainer;
    this.slNotification = slNotification;
    this.slNotificationIcon = slNotificationIcon;
    this.slPlayIV = slPlayIV;
    this.slPreviewIV = slPreviewIV;
    this.slRightArrow = slRightArrow;
    this.slTweetView = slTweetView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationFactoidTweetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, giving a detached root whose layout_
    // attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationFactoidTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root even though attachToRoot is
    // false; attaching is left to the next step.
    View root = inflater.inflate(R.layout.slr_item_notification_factoid_tweet, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationFactoidTweetBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Each lookup that returns null breaks out of this labeled block, skipping the return and
    // falling through to the throw with id still holding the id just tried.
    missingId: {
      id = R.id.slFullRoundRect;
      // Declared as plain View, so any view class with this id is accepted.
      View slFullRoundRect = ViewBindings.findChildViewById(rootView, id);
      if (slFullRoundRect == null) {
        break missingId;
      }

      id = R.id.slLeftSide;
      View slLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (slLeftSide == null) {
        break missingId;
      }

      id = R.id.slLeftSideContainer;
      // findChildViewById returns the caller's declared type, so a view with this id that is not a
      // FrameLayout fails at this assignment with a ClassCastException rather than taking the null
      // break.
      FrameLayout slLeftSideContainer = ViewBindings.findChildViewById(rootView, id);
      if (slLeftSideContainer == null) {
        break missingId;
      }

      id = R.id.slNotification;
      MaterialCardView slNotification = ViewBindings.findChildViewById(rootView, id);
      if (slNotification == null) {
        break missingId;
      }

      id = R.id.slNotificationIcon;
      ShapeableImageView slNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slNotificationIcon == null) {
        break missingId;
      }

      id = R.id.slPlayIV;
      AppCompatImageView slPlayIV = ViewBindings.findChildViewById(rootView, id);
      if (slPlayIV == null) {
        break missingId;
      }

      id = R.id.slPreviewIV;
      ShapeableImageView slPreviewIV = ViewBindings.findChildViewById(rootView, id);
      if (slPreviewIV == null) {
        break missingId;
      }

      id = R.id.slRightArrow;
      AppCompatImageView slRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (slRightArrow == null) {
        break missingId;
      }

      id = R.id.slTweetView;
      // FactoidTweetSliceView is a custom view class; the layout must use that class or a subclass
      // for this assignment to succeed.
      FactoidTweetSliceView slTweetView = ViewBindings.findChildViewById(rootView, id);
      if (slTweetView == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemNotificationFactoidTweetBinding((ConstraintLayout) rootView, slFullRoundRect, slLeftSide, slLeftSideContainer, slNotification, slNotificationIcon, slPlayIV, slPreviewIV, slRightArrow, slTweetView);
    }
    // Example: if slRightArrow is absent but the seven ids before it are found, id equals
    // R.id.slRightArrow and getResourceName gives it in package:id/slRightArrow form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching lookup failures must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
