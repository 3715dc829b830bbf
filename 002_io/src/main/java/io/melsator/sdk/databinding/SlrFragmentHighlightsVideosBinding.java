/*
 * Binds the videos tab layout, which holds a RecyclerView of videos and a HighlightsEmptyView;
 * both are required. inflate creates the view tree and hands its root to bind. bind looks up the
 * empty view, then the list, and throws a NullPointerException naming the first missing ID. A root
 * that is not a ConstraintLayout makes the final cast throw.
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

public final class SlrFragmentHighlightsVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighlightsEmptyView slEmptyView;

  @NonNull
  public final RecyclerView slVideosRV;

  private SlrFragmentHighlightsVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightsEmptyView slEmptyView, @NonNull RecyclerView slVideosRV) {
    this.rootView = rootView;
    this.slEmptyView = slEmptyView;
    this.slVideosRV = slVideosRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentHighlightsVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the root is created detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentHighlightsVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches separately. This way bind always receives the
    // inflated root, never the parent; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_highlights_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentHighlightsVideosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      HighlightsEmptyView slEmptyView = ViewBindings.findChildViewById(rootView, id = R.id.slEmptyView);
      if (slEmptyView == null) {
        break missingId;
      }

      // Looked up from rootView like the empty view, and only after the empty view has been found.
      RecyclerView slVideosRV = ViewBindings.findChildViewById(rootView, id = R.id.slVideosRV);
      if (slVideosRV == null) {
        break missingId;
      }

      return new SlrFragmentHighlightsVideosBinding((ConstraintLayout) rootView, slEmptyView,
          slVideosRV);
    }
    // id identifies the lookup that failed, for example slVideosRV if only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
