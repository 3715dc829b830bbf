/*
 * Binds the four views of the notification predictions item layout into final fields, either by
 * inflating that layout or by wrapping a view that is already inflated. Both inflate overloads end
 * in bind. bind looks up each child by id in a fixed order, stops at the first one that is absent
 * and throws with that id's resource name. Otherwise it casts the root to ConstraintLayout and
 * passes everything to the private constructor, so an instance exists only when every field has
 * been found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_notification_predictions; every field is non-null once bind returns.
 */
public final class SlrItemNotificationPredictionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view is found below the root under its own id, so it is a separate view from the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout slNotification;

  @NonNull
  public final View slrLeftSide;

  @NonNull
  public final ShapeableImageView slrNotificationIcon;

  @NonNull
  public final MaterialTextView slrQuestionText;

  /**
   * The constructor is private, so bind is the only way to get an instance, and it passes only
   * views it has already checked for null.
   */
  private SlrItemNotificationPredictionsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout slNotification, @NonNull View slrLeftSide, @NonNull ShapeableImageView slrNotificationIcon, @NonNull MaterialTextView slrQuestionText) {
    this.rootView = rootView;
    this.slNotification = slNotification;
    this.slrLeftSide = slrLeftSide;
    this.slrNotificationIcon = slrNotificationIcon;
    this.slrQuestionText = slrQuestionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationPredictionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with false so that the parent only supplies layout params and
   * the returned view is the layout root; if the inflater attached the view itself, it would
   * return the parent instead and bind would cast the wrong view.
   */
  @NonNull
  public static SlrItemNotificationPredictionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_notification_predictions, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationPredictionsBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Each lookup writes its id before searching, so a break leaves id on the view that was
    // missing; for example, if only slrNotificationIcon is absent, the block breaks on the third
    // check with id equal to R.id.slrNotificationIcon.
    missingId: {
      id = R.id.slNotification;
      ConstraintLayout slNotification = ViewBindings.findChildViewById(rootView, id);
      if (slNotification == null) {
        break missingId;
      }

      id = R.id.slrLeftSide;
      View slrLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (slrLeftSide == null) {
        break missingId;
      }

      id = R.id.slrNotificationIcon;
      ShapeableImageView slrNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrNotificationIcon == null) {
        break missingId;
      }

      id = R.id.slrQuestionText;
      MaterialTextView slrQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (slrQuestionText == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemNotificationPredictionsBinding((ConstraintLayout) rootView, slNotification, slrLeftSide, slrNotificationIcon, slrQuestionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
