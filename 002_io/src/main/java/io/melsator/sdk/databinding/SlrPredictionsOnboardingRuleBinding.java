package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_predictions_onboarding_rule (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrPredictionsOnboardingRuleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout slNumberCircle;

  @NonNull
  public final MaterialTextView slNumberText;

  @NonNull
  public final MaterialTextView slText;

  private SlrPredictionsOnboardingRuleBinding(@NonNull View rootView, @NonNull FrameLayout slNumberCircle, @NonNull MaterialTextView slNumberText, @NonNull MaterialTextView slText) {
    this.rootView = rootView;
    this.slNumberCircle = slNumberCircle;
    this.slNumberText = slNumberText;
    this.slText = slText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsOnboardingRuleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_predictions_onboarding_rule, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsOnboardingRuleBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slNumberCircle;
      FrameLayout slNumberCircle = ViewBindings.findChildViewById(rootView, id);
      if (slNumberCircle == null) {
        break missingId;
      }

      id = R.id.slNumberText;
      MaterialTextView slNumberText = ViewBindings.findChildViewById(rootView, id);
      if (slNumberText == null) {
        break missingId;
      }

      id = R.id.slText;
      MaterialTextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      return new SlrPredictionsOnboardingRuleBinding(rootView, slNumberCircle, slNumberText, slText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
