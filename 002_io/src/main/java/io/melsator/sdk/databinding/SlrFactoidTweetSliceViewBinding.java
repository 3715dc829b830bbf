/*
 * Binds a merge layout with an account row (container, icon, name), a title, a body and two
 * dividers: the same set as SlrFactoidTweetDetailsViewBinding, minus its media container and
 * second account text. inflate appends the children to the caller's container and binds against
 * it. bind resolves seven ids in order and throws on the first one missing, so no partly built
 * binding is returned.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_factoid_tweet_slice_view (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrFactoidTweetSliceViewBinding implements ViewBinding {
  /**
   * Set to the container passed in; getRoot returns it, so the caller's container stands in for a
   * layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout slAccountContainer;

  @NonNull
  public final ShapeableImageView slAccountIconView;

  @NonNull
  public final MaterialTextView slAccountNameView;

  @NonNull
  public final MaterialTextView slBodyView;

  @NonNull
  public final View slDivider;

  @NonNull
  public final MaterialTextView slTitleView;

  @NonNull
  public final View slVerticalDivider;

  private SlrFactoidTweetSliceViewBinding(@NonNull View rootView, @NonNull ConstraintLayout slAccountContainer, @NonNull ShapeableImageView slAccountIconView, @NonNull MaterialTextView slAccountNameView, @NonNull MaterialTextView slBodyView, @NonNull View slDivider, @NonNull MaterialTextView slTitleView, @NonNull View slVerticalDivider) {
    this.rootView = rootView;
    this.slAccountContainer = slAccountContainer;
    this.slAccountIconView = slAccountIconView;
    this.slAccountNameView = slAccountNameView;
    this.slBodyView = slBodyView;
    this.slDivider = slDivider;
    this.slTitleView = slTitleView;
    this.slVerticalDivider = slVerticalDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFactoidTweetSliceViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects null up front with the message "parent", because a merge layout has no root of its
    // own and must be inflated into one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_factoid_tweet_slice_view, parent);
    // bind searches the whole of parent, including children it held before this call, so an
    // earlier child carrying one of these ids would be matched first.
    return bind(parent);
  }

  @NonNull
  public static SlrFactoidTweetSliceViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Each id is assigned before its lookup, so after a break it names the failed view; if
    // slAccountContainer is missing, the message names it and none of the six later ids is tried.
    missingId: {
      id = R.id.slAccountContainer;
      ConstraintLayout slAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (slAccountContainer == null) {
        break missingId;
      }

      id = R.id.slAccountIconView;
      ShapeableImageView slAccountIconView = ViewBindings.findChildViewById(rootView, id);
      if (slAccountIconView == null) {
        break missingId;
      }

      id = R.id.slAccountNameView;
      MaterialTextView slAccountNameView = ViewBindings.findChildViewById(rootView, id);
      if (slAccountNameView == null) {
        break missingId;
      }

      id = R.id.slBodyView;
      MaterialTextView slBodyView = ViewBindings.findChildViewById(rootView, id);
      if (slBodyView == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slTitleView;
      MaterialTextView slTitleView = ViewBindings.findChildViewById(rootView, id);
      if (slTitleView == null) {
        break missingId;
      }

      id = R.id.slVerticalDivider;
      // Typed as plain View like slDivider, so any view class with this id passes; only its
      // absence can fail.
      View slVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (slVerticalDivider == null) {
        break missingId;
      }

      return new SlrFactoidTweetSliceViewBinding(rootView, slAccountContainer, slAccountIconView, slAccountNameView, slBodyView, slDivider, slTitleView, slVerticalDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
