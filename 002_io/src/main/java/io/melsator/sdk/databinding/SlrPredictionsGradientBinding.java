/*
 * Wraps the root of the slr_predictions_gradient layout, which declares no child fields here, so
 * bind only checks for a non-null root and stores it. The inflate overloads inflate the layout
 * detached, add it to a parent when asked, and pass the root to bind. Other bindings, such as the
 * tweet fragment binding, call bind on the included view to hold this layout.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrPredictionsGradientBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SlrPredictionsGradientBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsGradientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching by hand keeps the returned view as the layout root; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.slr_predictions_gradient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsGradientBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SlrPredictionsGradientBinding(rootView);
  }
}
