/*
 * Wraps the who's-watching empty-state layout, whose top element is an SLREmptyStatusView, so
 * there are no children to find. bind checks for null, casts once, and stores the same view as
 * both the root and slEmptyView.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.common.views.SLREmptyStatusView;
import io.melsator.sdk.R;

public final class SlrItemWhosWatchingEmptyViewBinding implements ViewBinding {
  @NonNull
  private final SLREmptyStatusView rootView;

  /**
   * Refers to the same instance as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final SLREmptyStatusView slEmptyView;

  private SlrItemWhosWatchingEmptyViewBinding(@NonNull SLREmptyStatusView rootView,
      @NonNull SLREmptyStatusView slEmptyView) {
    this.rootView = rootView;
    this.slEmptyView = slEmptyView;
  }

  @Override
  @NonNull
  public SLREmptyStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWhosWatchingEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWhosWatchingEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation by addView, which throws if parent is null while
    // attaching is requested.
    View root = inflater.inflate(R.layout.slr_item_whos_watching_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWhosWatchingEmptyViewBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException labelled rootView rather than a bare one from the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly because it is the empty-state view itself. If the layout's root
    // were any other class, this would throw ClassCastException, since no lookup by id takes
    // place.
    SLREmptyStatusView slEmptyView = (SLREmptyStatusView) rootView;

    return new SlrItemWhosWatchingEmptyViewBinding((SLREmptyStatusView) rootView, slEmptyView);
  }
}
