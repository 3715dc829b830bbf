/*
 * Wraps the inflated onboarding step layout, a ConstraintLayout root holding a title, a body text
 * and a Lottie animation view, so callers reach those views through typed final fields instead of
 * lookups. Callers either inflate the layout through one of the two inflate methods, which both
 * end in bind, or call bind on a view they already have. bind looks up each child by ID in a fixed
 * order and builds the object only when all three are present; otherwise it throws a
 * NullPointerException naming the first ID it could not find.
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

import com.airbnb.lottie.LottieAnimationView;

import io.melsator.sdk.R;

public final class SlrPredictionsOnboardingStepBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to ConstraintLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slOnboardingBody;

  @NonNull
  public final LottieAnimationView slOnboardingIcon;

  @NonNull
  public final TextView slOnboardingTitle;

  private SlrPredictionsOnboardingStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slOnboardingBody, @NonNull LottieAnimationView slOnboardingIcon,
      @NonNull TextView slOnboardingTitle) {
    this.rootView = rootView;
    this.slOnboardingBody = slOnboardingBody;
    this.slOnboardingIcon = slOnboardingIcon;
    this.slOnboardingTitle = slOnboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsOnboardingStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsOnboardingStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call always gets false and the root is added by hand below, so the binding
    // wraps the layout's own root rather than the parent; parent is still passed so the root's
    // layout params are built for it.
    View root = inflater.inflate(R.layout.slr_predictions_onboarding_step, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsOnboardingStepBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds that view's ID for the error message.
    int id;
    missingId: {
      id = R.id.slOnboardingBody;
      TextView slOnboardingBody = ViewBindings.findChildViewById(rootView, id);
      if (slOnboardingBody == null) {
        break missingId;
      }

      id = R.id.slOnboardingIcon;
      LottieAnimationView slOnboardingIcon = ViewBindings.findChildViewById(rootView, id);
      if (slOnboardingIcon == null) {
        break missingId;
      }

      id = R.id.slOnboardingTitle;
      TextView slOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (slOnboardingTitle == null) {
        break missingId;
      }

      return new SlrPredictionsOnboardingStepBinding((ConstraintLayout) rootView, slOnboardingBody,
          slOnboardingIcon, slOnboardingTitle);
    }
    // getResourceName turns the int ID into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
