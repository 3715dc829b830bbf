/*
 * Binds the insights tab layout, which holds a RecyclerView and a HighlightsEmptyView; both are
 * required. inflate builds the view tree and passes its root to bind. bind resolves the two views
 * in order and throws a NullPointerException naming the first one it could not find. The root must
 * be a ConstraintLayout for the final cast to succeed.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.highlights.HighlightsEmptyView;

public final class SlrFragmentHighlightsInsightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighlightsEmptyView slEmptyView;

  @NonNull
  public final RecyclerView slInsightsRV;

  private SlrFragmentHighlightsInsightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightsEmptyView slEmptyView, @NonNull RecyclerView slInsightsRV) {
    this.rootView = rootView;
    this.slEmptyView = slEmptyView;
    this.slInsightsRV = slInsightsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentHighlightsInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentHighlightsInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only lends layout params. The view is added to parent
    // only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_highlights_insights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentHighlightsInsightsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup runs first, so if both views are missing the error names slEmptyView.
      HighlightsEmptyView slEmptyView = ViewBindings.findChildViewById(rootView, id = R.id.slEmptyView);
      if (slEmptyView == null) {
        break missingId;
      }

      RecyclerView slInsightsRV = ViewBindings.findChildViewById(rootView, id = R.id.slInsightsRV);
      if (slInsightsRV == null) {
        break missingId;
      }

      return new SlrFragmentHighlightsInsightsBinding((ConstraintLayout) rootView, slEmptyView,
          slInsightsRV);
    }
    // id still holds the ID of the lookup that broke out, and its resource name becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
