/*
 * Wraps the chats empty-state layout, whose top element is itself an SLREmptyStatusView, so
 * binding needs no child lookups. bind casts the root once and stores it twice, as the root and as
 * slEmptyView.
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

public final class SlrItemChatsEmptyViewBinding implements ViewBinding {
  @NonNull
  private final SLREmptyStatusView rootView;

  /**
   * The same object as rootView; it is exposed under its own name so callers can use the layout
   * id's name.
   */
  @NonNull
  public final SLREmptyStatusView slEmptyView;

  private SlrItemChatsEmptyViewBinding(@NonNull SLREmptyStatusView rootView,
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
  public static SlrItemChatsEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatsEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_chats_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind only casts, so the single failure it can produce is a wrong root type or a null root.
    return bind(root);
  }

  @NonNull
  public static SlrItemChatsEmptyViewBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException labelled rootView rather than a bare one
    // from the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root is the empty-state view itself, so the view is cast instead of searched for,
    // and any other root class throws ClassCastException here.
    SLREmptyStatusView slEmptyView = (SLREmptyStatusView) rootView;

    return new SlrItemChatsEmptyViewBinding((SLREmptyStatusView) rootView, slEmptyView);
  }
}
