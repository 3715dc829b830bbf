/*
 * Binds the single container view of the slr_predictions_minified_view layout to a typed field.
 * inflate attaches the layout's views to the caller's parent and hands that parent to bind, so
 * getRoot returns the parent rather than a newly created view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrPredictionsMinifiedViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout slrPredictionsViewContainer;

  private SlrPredictionsMinifiedViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout slrPredictionsViewContainer) {
    this.rootView = rootView;
    this.slrPredictionsViewContainer = slrPredictionsViewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsMinifiedViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with the short
    // message parent before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent,
    // which is why bind searches parent itself.
    inflater.inflate(R.layout.slr_predictions_minified_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsMinifiedViewBinding bind(@NonNull View rootView) {
    // Returns the binding if every view is found; otherwise breaks out with the missing view's id.
    int id;
    missingId: {
      ConstraintLayout slrPredictionsViewContainer = ViewBindings.findChildViewById(rootView, R.id.slrPredictionsViewContainer);
      if (slrPredictionsViewContainer == null) {
        id = R.id.slrPredictionsViewContainer;
        break missingId;
      }
      return new SlrPredictionsMinifiedViewBinding((View) rootView, slrPredictionsViewContainer);
    }
    // Turns the numeric id into its resource name, so the exception text ends in
    // id/slrPredictionsViewContainer when the container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
