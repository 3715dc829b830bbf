/*
 * Inflates or wraps the slr_fragment_factoid_tweet layout and gives typed access to its
 * ConstraintLayout root and four views inside it. Both inflate overloads end in bind, which looks
 * up each id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find. Once built, the object's fields never change, so callers read the views straight
 * from it.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;
import io.melsator.sdk.predictions.factoid.view.FactoidTweetDetailsView;

/**
 * Holds the views of slr_fragment_factoid_tweet; every field is non-null once bind returns.
 */
public final class SlrFragmentFactoidTweetBinding implements ViewBinding {
  /**
   * The layout's top view, handed out by getRoot as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slShareTV;

  @NonNull
  public final SLRRoundedConstraintLayout slTweetOverlayContainer;

  @NonNull
  public final FactoidTweetDetailsView slTweetView;

  @NonNull
  public final NestedScrollView slrScrollView;

  /**
   * Private so that every instance comes through bind, which has already checked each argument for
   * null.
   */
  private SlrFragmentFactoidTweetBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView slShareTV, @NonNull SLRRoundedConstraintLayout slTweetOverlayContainer, @NonNull FactoidTweetDetailsView slTweetView, @NonNull NestedScrollView slrScrollView) {
    this.rootView = rootView;
    this.slShareTV = slShareTV;
    this.slTweetOverlayContainer = slTweetOverlayContainer;
    this.slTweetView = slTweetView;
    this.slrScrollView = slrScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentFactoidTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentFactoidTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, and bind
    // needs that root; parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.slr_fragment_factoid_tweet, parent, false);
    // Attaching is done by hand after inflating; true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentFactoidTweetBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slShareTV;
      // findChildViewById searches the views below rootView, not rootView itself, and its result
      // type is taken from this assignment, so a view of another class under this id throws
      // ClassCastException.
      AppCompatTextView slShareTV = ViewBindings.findChildViewById(rootView, id);
      if (slShareTV == null) {
        break missingId;
      }

      id = R.id.slTweetOverlayContainer;
      SLRRoundedConstraintLayout slTweetOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (slTweetOverlayContainer == null) {
        break missingId;
      }

      id = R.id.slTweetView;
      FactoidTweetDetailsView slTweetView = ViewBindings.findChildViewById(rootView, id);
      if (slTweetView == null) {
        break missingId;
      }

      id = R.id.slrScrollView;
      NestedScrollView slrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slrScrollView == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentFactoidTweetBinding((ConstraintLayout) rootView, slShareTV, slTweetOverlayContainer, slTweetView, slrScrollView);
    }
    // Example: if slShareTV and slTweetOverlayContainer are found but slTweetView is not, id still
    // holds slTweetView's id, and getResourceName turns it into the full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
