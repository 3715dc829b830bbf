/*
 * Holds typed references to seven child views of an inflated layout whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree detached, optionally add it to a
 * parent, and then pass it to bind. bind looks up each child by id in field order and builds the
 * binding only when every lookup succeeds. The first missing id stops the search and is reported
 * in a NullPointerException.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrPredictionsOnboardingStep4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slItemIcon1;

  @NonNull
  public final ImageView slItemIcon2;

  @NonNull
  public final ImageView slItemIcon3;

  @NonNull
  public final TextView slItemText1;

  @NonNull
  public final TextView slItemText2;

  @NonNull
  public final TextView slItemText3;

  @NonNull
  public final ImageView slTitleIcon;

  private SlrPredictionsOnboardingStep4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView slItemIcon1, @NonNull ImageView slItemIcon2, @NonNull ImageView slItemIcon3,
      @NonNull TextView slItemText1, @NonNull TextView slItemText2, @NonNull TextView slItemText3,
      @NonNull ImageView slTitleIcon) {
    this.rootView = rootView;
    this.slItemIcon1 = slItemIcon1;
    this.slItemIcon2 = slItemIcon2;
    this.slItemIcon3 = slItemIcon3;
    this.slItemText1 = slItemText1;
    this.slItemText2 = slItemText2;
    this.slItemText3 = slItemText3;
    this.slTitleIcon = slTitleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsOnboardingStep4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsOnboardingStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent without adding it yet. addView then attaches it only when asked. A true
    // attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.slr_predictions_onboarding_step4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsOnboardingStep4Binding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id holding the
    // first view that was not found. For example, if both icons 1 and 2 exist but slItemIcon3 does
    // not, id is R.id.slItemIcon3 and the four later views are never searched.
    missingId: {
      id = R.id.slItemIcon1;
      ImageView slItemIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (slItemIcon1 == null) {
        break missingId;
      }

      id = R.id.slItemIcon2;
      ImageView slItemIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (slItemIcon2 == null) {
        break missingId;
      }

      id = R.id.slItemIcon3;
      ImageView slItemIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (slItemIcon3 == null) {
        break missingId;
      }

      id = R.id.slItemText1;
      TextView slItemText1 = ViewBindings.findChildViewById(rootView, id);
      if (slItemText1 == null) {
        break missingId;
      }

      id = R.id.slItemText2;
      TextView slItemText2 = ViewBindings.findChildViewById(rootView, id);
      if (slItemText2 == null) {
        break missingId;
      }

      id = R.id.slItemText3;
      TextView slItemText3 = ViewBindings.findChildViewById(rootView, id);
      if (slItemText3 == null) {
        break missingId;
      }

      id = R.id.slTitleIcon;
      ImageView slTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (slTitleIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new SlrPredictionsOnboardingStep4Binding((ConstraintLayout) rootView, slItemIcon1,
          slItemIcon2, slItemIcon3, slItemText1, slItemText2, slItemText3, slTitleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
