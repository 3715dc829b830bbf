/*
 * Binds the views of the slr_fragment_stream_layer_lite layout to typed fields. inflate builds the
 * view tree and hands its root to bind. bind looks each ID up beneath that root, checks the two
 * required views, and builds the holder. A missing required view ends in a NullPointerException
 * naming its resource, and the root must be a CoordinatorLayout or the cast in bind fails.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentMelsaTorLiteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * May be null, because bind stores this lookup without a null check; callers must test it before
   * use, and the same holds for slSwipeView.
   */
  @Nullable
  public final FrameLayout slAdvertisingVideoViewHolder;

  @NonNull
  public final FragmentContainerView slHomeNavHostFragment;

  @NonNull
  public final ConstraintLayout slOverlaySheet;

  @Nullable
  public final View slSwipeView;

  private SlrFragmentMelsaTorLiteBinding(@NonNull CoordinatorLayout rootView,
      @Nullable FrameLayout slAdvertisingVideoViewHolder,
      @NonNull FragmentContainerView slHomeNavHostFragment,
      @NonNull ConstraintLayout slOverlaySheet, @Nullable View slSwipeView) {
    this.rootView = rootView;
    this.slAdvertisingVideoViewHolder = slAdvertisingVideoViewHolder;
    this.slHomeNavHostFragment = slHomeNavHostFragment;
    this.slOverlaySheet = slOverlaySheet;
    this.slSwipeView = slSwipeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentMelsaTorLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the layout root's
    // own layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentMelsaTorLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than parent, while
    // parent still supplies layout params; attaching is done by hand below, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.slr_fragment_stream_layer_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentMelsaTorLiteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, so a missing required view can be reported by name.
    int id;
    missingId: {
      // Optional lookup: no null check follows, so a missing view leaves the field null and does
      // not stop binding.
      FrameLayout slAdvertisingVideoViewHolder = ViewBindings.findChildViewById(rootView, id = R.id.slAdvertisingVideoViewHolder);
      FragmentContainerView slHomeNavHostFragment = ViewBindings.findChildViewById(rootView, id = R.id.slHomeNavHostFragment);
      if (slHomeNavHostFragment == null) {
        break missingId;
      }

      ConstraintLayout slOverlaySheet = ViewBindings.findChildViewById(rootView, id = R.id.slOverlaySheet);
      if (slOverlaySheet == null) {
        break missingId;
      }

      View slSwipeView = ViewBindings.findChildViewById(rootView, id = R.id.slSwipeView);

      // Reached only when both required views were found; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new SlrFragmentMelsaTorLiteBinding((CoordinatorLayout) rootView,
          slAdvertisingVideoViewHolder, slHomeNavHostFragment, slOverlaySheet, slSwipeView);
    }
    // Reached only by break, which always directly follows a required view's own lookup, so id
    // still names the view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
