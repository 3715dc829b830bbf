/*
 * Binds the views of the slr_fragment_tweet layout to typed fields, so callers reach them without
 * looking them up by id again. Each inflate overload creates the layout and passes its root to
 * bind. bind finds each required child by id, wraps the two included layouts in their own binding
 * classes, and builds the instance. A missing child stops binding with a NullPointerException that
 * names the resource, so a returned binding has no null fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentTweetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlrPredictionsGradientBinding slGradient;

  @NonNull
  public final FrameLayout slTweetContainer;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentTweetBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlrPredictionsGradientBinding slGradient,
      @NonNull FrameLayout slTweetContainer, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slGradient = slGradient;
    this.slTweetContainer = slTweetContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and attaching is done by hand below, so bind
    // receives the layout's own root and not the parent; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.slr_fragment_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentTweetBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // The labeled block lets any failed lookup break straight to the error path after it, with id
    // still holding the id that was being looked up.
    missingId: {
      View slGradient;
      id = R.id.slGradient;
      slGradient = ViewBindings.findChildViewById(rootView, id);
      if (slGradient == null) {
        break missingId;
      }
      SlrPredictionsGradientBinding binding_slGradient = SlrPredictionsGradientBinding.bind(slGradient);

      id = R.id.slTweetContainer;
      FrameLayout slTweetContainer = ViewBindings.findChildViewById(rootView, id);
      if (slTweetContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new SlrFragmentTweetBinding((ConstraintLayout) rootView, binding_slGradient,
          slTweetContainer, binding_toolbar);
    }
    // Reached only through a break, so id names the first required view that was missing, in the
    // order slGradient, slTweetContainer, toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
