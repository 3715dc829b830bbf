/*
 * Inflates or wraps the slr_predictions_onboarding_rules layout and finds its three required child
 * views by id, failing fast if any is absent. Both inflate overloads end in bind, which is also
 * the entry point when the view tree already exists. bind casts the root to ConstraintLayout and
 * stores it with the children in final fields, so the binding does not change after it is created.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_predictions_onboarding_rules; every field is non-null once bind returns.
 */
public final class SlrPredictionsOnboardingRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView slHeader;

  @NonNull
  public final LinearLayout slRulesContainer;

  @NonNull
  public final MaterialTextView slTermsAndConditionsText;

  private SlrPredictionsOnboardingRulesBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView slHeader, @NonNull LinearLayout slRulesContainer, @NonNull MaterialTextView slTermsAndConditionsText) {
    this.rootView = rootView;
    this.slHeader = slHeader;
    this.slRulesContainer = slRulesContainer;
    this.slTermsAndConditionsText = slTermsAndConditionsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsOnboardingRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, so layout_
    // attributes on the layout's root element take effect only once it is added somewhere with
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsOnboardingRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without attaching it. Attaching happens below, so bind always gets the layout root and not
    // parent.
    View root = inflater.inflate(R.layout.slr_predictions_onboarding_rules, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsOnboardingRulesBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Each failed lookup breaks out with id still set to that view's id. If slHeader is found but
    // slRulesContainer is not, the exception names slRulesContainer and slTermsAndConditionsText
    // is never searched.
    missingId: {
      id = R.id.slHeader;
      MaterialTextView slHeader = ViewBindings.findChildViewById(rootView, id);
      if (slHeader == null) {
        break missingId;
      }

      id = R.id.slRulesContainer;
      LinearLayout slRulesContainer = ViewBindings.findChildViewById(rootView, id);
      if (slRulesContainer == null) {
        break missingId;
      }

      id = R.id.slTermsAndConditionsText;
      MaterialTextView slTermsAndConditionsText = ViewBindings.findChildViewById(rootView, id);
      if (slTermsAndConditionsText == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrPredictionsOnboardingRulesBinding((ConstraintLayout) rootView, slHeader, slRulesContainer, slTermsAndConditionsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
