/*
 * Inflates or wraps slr_fragment_twitter, exposing an empty-state TextView, a RecyclerView and a
 * nested toolbar binding. The inflate overloads create the tree and call bind. bind resolves each
 * id in turn, wraps the toolbar view in SlrToolbarLayoutBinding and throws, naming the first id it
 * cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_twitter; the toolbar is kept as its own binding.
 */
public final class SlrFragmentTwitterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slTweetsEmptyTV;

  @NonNull
  public final RecyclerView slTweetsRV;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  /**
   * Private; bind is the sole caller, so every argument is non-null.
   */
  private SlrFragmentTwitterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slTweetsEmptyTV, @NonNull RecyclerView slTweetsRV,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slTweetsEmptyTV = slTweetsEmptyTV;
    this.slTweetsRV = slTweetsRV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentTwitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentTwitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root rather than parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.slr_fragment_twitter, parent, false);
    // With true, parent must be non-null, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentTwitterBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so that after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.slTweetsEmptyTV;
      // Searches the views below rootView only. A view under this id that is not a TextView throws
      // ClassCastException at this assignment.
      TextView slTweetsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (slTweetsEmptyTV == null) {
        break missingId;
      }

      id = R.id.slTweetsRV;
      RecyclerView slTweetsRV = ViewBindings.findChildViewById(rootView, id);
      if (slTweetsRV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Taken as a plain View and handed to the toolbar binding's bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Exceptions from this call propagate unchanged and are not turned into the missing-id
      // message.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new SlrFragmentTwitterBinding((ConstraintLayout) rootView, slTweetsEmptyTV,
          slTweetsRV, binding_toolbar);
    }
    // Example: if slTweetsEmptyTV is found but slTweetsRV is not, id holds slTweetsRV's id and the
    // message names it, without checking the toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
