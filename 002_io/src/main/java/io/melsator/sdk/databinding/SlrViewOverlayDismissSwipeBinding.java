/*
 * Binds six views of a merged overlay layout, among them a button, a hand image and a text view.
 * inflate merges the layout into the parent and calls bind on that parent. bind resolves every id
 * in a fixed order before building the binding through the private constructor. Because the root
 * is the caller's own parent, getRoot returns that container rather than a view from the layout.
 * The tree is read only once, when bind runs.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_view_overlay_dismiss_swipe (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrViewOverlayDismissSwipeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed as View because a merge layout has no root element of its own
   * that could give it a narrower type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton slrGotItBtn;

  @NonNull
  public final View slrShadowOverlayView;

  @NonNull
  public final View slrSwipeBgView;

  @NonNull
  public final AppCompatImageView slrSwipeHandView;

  @NonNull
  public final View slrSwipeToDismissIndicatorView;

  @NonNull
  public final AppCompatTextView slrTextView;

  private SlrViewOverlayDismissSwipeBinding(@NonNull View rootView, @NonNull MaterialButton slrGotItBtn, @NonNull View slrShadowOverlayView, @NonNull View slrSwipeBgView, @NonNull AppCompatImageView slrSwipeHandView, @NonNull View slrSwipeToDismissIndicatorView, @NonNull AppCompatTextView slrTextView) {
    this.rootView = rootView;
    this.slrGotItBtn = slrGotItBtn;
    this.slrShadowOverlayView = slrShadowOverlayView;
    this.slrSwipeBgView = slrSwipeBgView;
    this.slrSwipeHandView = slrSwipeHandView;
    this.slrSwipeToDismissIndicatorView = slrSwipeToDismissIndicatorView;
    this.slrTextView = slrTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewOverlayDismissSwipeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected here with a plain message; without this test the inflater would
    // reject the merge layout with its own exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_view_overlay_dismiss_swipe, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewOverlayDismissSwipeBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // naming the view that was not found. Only a pass in which every lookup succeeds reaches the
    // return inside the block.
    missingId: {
      id = R.id.slrGotItBtn;
      MaterialButton slrGotItBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrGotItBtn == null) {
        break missingId;
      }

      id = R.id.slrShadowOverlayView;
      View slrShadowOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (slrShadowOverlayView == null) {
        break missingId;
      }

      id = R.id.slrSwipeBgView;
      View slrSwipeBgView = ViewBindings.findChildViewById(rootView, id);
      if (slrSwipeBgView == null) {
        break missingId;
      }

      id = R.id.slrSwipeHandView;
      // A view found under this id that is not an AppCompatImageView throws ClassCastException at
      // this assignment instead of reaching the missing-id path.
      AppCompatImageView slrSwipeHandView = ViewBindings.findChildViewById(rootView, id);
      if (slrSwipeHandView == null) {
        break missingId;
      }

      id = R.id.slrSwipeToDismissIndicatorView;
      View slrSwipeToDismissIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (slrSwipeToDismissIndicatorView == null) {
        break missingId;
      }

      id = R.id.slrTextView;
      AppCompatTextView slrTextView = ViewBindings.findChildViewById(rootView, id);
      if (slrTextView == null) {
        break missingId;
      }

      return new SlrViewOverlayDismissSwipeBinding(rootView, slrGotItBtn, slrShadowOverlayView, slrSwipeBgView, slrSwipeHandView, slrSwipeToDismissIndicatorView, slrTextView);
    }
    // Example: if slrSwipeBgView is not found, the two lookups before it have succeeded, id holds
    // R.id.slrSwipeBgView, and the exception names that entry. getResourceName itself throws if
    // the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
