/*
 * Binds the slr_presented_by_layout layout, whose root is a ConstraintLayout, and exposes its text
 * view slPresentedByTV and image view slSponsorIconIV as fields. Both inflate overloads inflate
 * the layout without attaching it, add it to the parent only when asked, and pass the new root to
 * bind.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPresentedByLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this typed ConstraintLayout, so bind casts rootView and throws
   * ClassCastException for any other view type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView slPresentedByTV;

  @NonNull
  public final AppCompatImageView slSponsorIconIV;

  private SlrPresentedByLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView slPresentedByTV, @NonNull AppCompatImageView slSponsorIconIV) {
    this.rootView = rootView;
    this.slPresentedByTV = slPresentedByTV;
    this.slSponsorIconIV = slSponsorIconIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPresentedByLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPresentedByLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout parameters
    // from parent, while the adding itself is left to the step below.
    View root = inflater.inflate(R.layout.slr_presented_by_layout, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPresentedByLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be reported.
    int id;
    // Lookups run in field order, so if both views are missing the message names slPresentedByTV.
    missingId: {
      id = R.id.slPresentedByTV;
      MaterialTextView slPresentedByTV = ViewBindings.findChildViewById(rootView, id);
      if (slPresentedByTV == null) {
        break missingId;
      }

      id = R.id.slSponsorIconIV;
      AppCompatImageView slSponsorIconIV = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorIconIV == null) {
        break missingId;
      }

      return new SlrPresentedByLayoutBinding((ConstraintLayout) rootView, slPresentedByTV,
          slSponsorIconIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
