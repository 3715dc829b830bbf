/*
 * Binds the tweets tab layout, which holds a RecyclerView of tweets and a HighlightsEmptyView;
 * both are required. inflate builds the tree and delegates to bind. bind checks the empty view
 * first and then the list, throwing a NullPointerException with the resource name of the first
 * missing one. The root is cast to ConstraintLayout, so a layout with a different root type fails
 * that cast.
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

public final class SlrFragmentHighlightsTweetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighlightsEmptyView slEmptyView;

  @NonNull
  public final RecyclerView slTweetsRV;

  private SlrFragmentHighlightsTweetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightsEmptyView slEmptyView, @NonNull RecyclerView slTweetsRV) {
    this.rootView = rootView;
    this.slEmptyView = slEmptyView;
    this.slTweetsRV = slTweetsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentHighlightsTweetsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the returned root has no container
    // layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentHighlightsTweetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachToParent decides whether the root is then added to
    // parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.slr_fragment_highlights_tweets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentHighlightsTweetsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      HighlightsEmptyView slEmptyView = ViewBindings.findChildViewById(rootView, id = R.id.slEmptyView);
      if (slEmptyView == null) {
        break missingId;
      }

      // This lookup is reached only once slEmptyView has been found. The same IDs are also used by
      // the insights and videos bindings.
      RecyclerView slTweetsRV = ViewBindings.findChildViewById(rootView, id = R.id.slTweetsRV);
      if (slTweetsRV == null) {
        break missingId;
      }

      return new SlrFragmentHighlightsTweetsBinding((ConstraintLayout) rootView, slEmptyView,
          slTweetsRV);
    }
    // Builds the message from the resource name of the ID that failed, so the exception points at
    // a specific view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
