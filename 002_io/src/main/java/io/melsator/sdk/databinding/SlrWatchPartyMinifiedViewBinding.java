/*
 * Binds ten views of a merged minified layout: containers, image buttons, three SLRSwitchButton
 * controls, and the custom views WatchPartyInfoView and WatchPartyMinifiedStatusView. inflate
 * merges the layout into the caller's parent and hands that parent to bind. bind resolves each id
 * in constructor order and stops at the first one it cannot find. The binding holds plain
 * references, so anything set on these views lives in the views themselves. Calling inflate twice
 * on the same parent adds the children twice.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.melsator.common.views.SLRSwitchButton;
import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.view.WatchPartyInfoView;
import io.melsator.sdk.calls.call.view.minified.WatchPartyMinifiedStatusView;

/**
 * Holds the views of slr_watch_party_minified_view (a <merge> layout: the parent passed to inflate becomes the root);
 * every field is non-null once bind returns.
 */
public final class SlrWatchPartyMinifiedViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind; getRoot exposes it typed only
   * as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout slContactsContainer;

  @NonNull
  public final LinearLayout slContactsView;

  @NonNull
  public final LinearLayout slControlPanel;

  @NonNull
  public final AppCompatImageButton slEndBtn;

  @NonNull
  public final AppCompatImageButton slInviteBtn;

  /**
   * slLockBtn, slMicrophoneBtn and slUserVideoBtn share the SLRSwitchButton type, so if the layout
   * swapped two of their ids, bind would still succeed but the fields would hold the wrong views.
   */
  @NonNull
  public final SLRSwitchButton slLockBtn;

  @NonNull
  public final SLRSwitchButton slMicrophoneBtn;

  @NonNull
  public final SLRSwitchButton slUserVideoBtn;

  @NonNull
  public final WatchPartyInfoView slWatchPartyInfoView;

  @NonNull
  public final WatchPartyMinifiedStatusView slWatchPartyStatusView;

  private SlrWatchPartyMinifiedViewBinding(@NonNull View rootView, @NonNull FrameLayout slContactsContainer, @NonNull LinearLayout slContactsView, @NonNull LinearLayout slControlPanel, @NonNull AppCompatImageButton slEndBtn, @NonNull AppCompatImageButton slInviteBtn, @NonNull SLRSwitchButton slLockBtn, @NonNull SLRSwitchButton slMicrophoneBtn, @NonNull SLRSwitchButton slUserVideoBtn, @NonNull WatchPartyInfoView slWatchPartyInfoView, @NonNull WatchPartyMinifiedStatusView slWatchPartyStatusView) {
    this.rootView = rootView;
    this.slContactsContainer = slContactsContainer;
    this.slContactsView = slContactsView;
    this.slControlPanel = slControlPanel;
    this.slEndBtn = slEndBtn;
    this.slInviteBtn = slInviteBtn;
    this.slLockBtn = slLockBtn;
    this.slMicrophoneBtn = slMicrophoneBtn;
    this.slUserVideoBtn = slUserVideoBtn;
    this.slWatchPartyInfoView = slWatchPartyInfoView;
    this.slWatchPartyStatusView = slWatchPartyStatusView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyMinifiedViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The null check is made explicit because the annotation alone does not stop a null at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_watch_party_minified_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyMinifiedViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Ten lookups run in a fixed order. Each failed lookup breaks out with id set to that view's
    // id, so only the first absent view is named even when several are missing.
    missingId: {
      id = R.id.slContactsContainer;
      FrameLayout slContactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContactsContainer == null) {
        break missingId;
      }

      id = R.id.slContactsView;
      LinearLayout slContactsView = ViewBindings.findChildViewById(rootView, id);
      if (slContactsView == null) {
        break missingId;
      }

      id = R.id.slControlPanel;
      LinearLayout slControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (slControlPanel == null) {
        break missingId;
      }

      id = R.id.slEndBtn;
      AppCompatImageButton slEndBtn = ViewBindings.findChildViewById(rootView, id);
      if (slEndBtn == null) {
        break missingId;
      }

      id = R.id.slInviteBtn;
      AppCompatImageButton slInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (slInviteBtn == null) {
        break missingId;
      }

      id = R.id.slLockBtn;
      SLRSwitchButton slLockBtn = ViewBindings.findChildViewById(rootView, id);
      if (slLockBtn == null) {
        break missingId;
      }

      id = R.id.slMicrophoneBtn;
      SLRSwitchButton slMicrophoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (slMicrophoneBtn == null) {
        break missingId;
      }

      id = R.id.slUserVideoBtn;
      SLRSwitchButton slUserVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (slUserVideoBtn == null) {
        break missingId;
      }

      id = R.id.slWatchPartyInfoView;
      // The generic lookup is cast to the custom WatchPartyInfoView type; a different view class
      // under this id throws ClassCastException here rather than the missing-id exception.
      WatchPartyInfoView slWatchPartyInfoView = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyInfoView == null) {
        break missingId;
      }

      id = R.id.slWatchPartyStatusView;
      WatchPartyMinifiedStatusView slWatchPartyStatusView = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyStatusView == null) {
        break missingId;
      }

      return new SlrWatchPartyMinifiedViewBinding(rootView, slContactsContainer, slContactsView, slControlPanel, slEndBtn, slInviteBtn, slLockBtn, slMicrophoneBtn, slUserVideoBtn, slWatchPartyInfoView, slWatchPartyStatusView);
    }
    // Example: if the layout lacked both slEndBtn and slLockBtn, the block exits at the fourth
    // lookup with id holding R.id.slEndBtn, and slLockBtn is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
