/*
 * Wraps the onboarding tab view layout, whose root is a plain View with no child views the binding
 * exposes, so it holds only that root. inflate builds the layout and passes it to bind, which only
 * checks the view against null before wrapping it.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrPredictionsOnboardingTabViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SlrPredictionsOnboardingTabViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsOnboardingTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsOnboardingTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_predictions_onboarding_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsOnboardingTabViewBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so bind accepts any View type without a cast and never reports
    // a missing ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SlrPredictionsOnboardingTabViewBinding(rootView);
  }
}
