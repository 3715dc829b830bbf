package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRSwitchButton;
import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.view.WatchPartyInfoView;

/**
 * Holds the views of slr_watch_party_view (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrWatchPartyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout slContactsView;

  @NonNull
  public final LinearLayout slControlPanel;

  @NonNull
  public final MaterialButton slCopyLogs;

  @NonNull
  public final AppCompatImageButton slEndBtn;

  @NonNull
  public final View slGradientView;

  @NonNull
  public final AppCompatImageButton slInviteBtn;

  @NonNull
  public final SLRSwitchButton slLockBtn;

  @NonNull
  public final SLRSwitchButton slMicrophoneBtn;

  @NonNull
  public final SLRSwitchButton slUserVideoBtn;

  @NonNull
  public final MaterialTextView slWatchPartyCountTV;

  @NonNull
  public final WatchPartyInfoView slWatchPartyInfoView;

  private SlrWatchPartyViewBinding(@NonNull View rootView, @NonNull FlexboxLayout slContactsView, @NonNull LinearLayout slControlPanel, @NonNull MaterialButton slCopyLogs, @NonNull AppCompatImageButton slEndBtn, @NonNull View slGradientView, @NonNull AppCompatImageButton slInviteBtn, @NonNull SLRSwitchButton slLockBtn, @NonNull SLRSwitchButton slMicrophoneBtn, @NonNull SLRSwitchButton slUserVideoBtn, @NonNull MaterialTextView slWatchPartyCountTV, @NonNull WatchPartyInfoView slWatchPartyInfoView) {
    this.rootView = rootView;
    this.slContactsView = slContactsView;
    this.slControlPanel = slControlPanel;
    this.slCopyLogs = slCopyLogs;
    this.slEndBtn = slEndBtn;
    this.slGradientView = slGradientView;
    this.slInviteBtn = slInviteBtn;
    this.slLockBtn = slLockBtn;
    this.slMicrophoneBtn = slMicrophoneBtn;
    this.slUserVideoBtn = slUserVideoBtn;
    this.slWatchPartyCountTV = slWatchPartyCountTV;
    this.slWatchPartyInfoView = slWatchPartyInfoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_watch_party_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slContactsView;
      FlexboxLayout slContactsView = ViewBindings.findChildViewById(rootView, id);
      if (slContactsView == null) {
        break missingId;
      }

      id = R.id.slControlPanel;
      LinearLayout slControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (slControlPanel == null) {
        break missingId;
      }

      id = R.id.slCopyLogs;
      MaterialButton slCopyLogs = ViewBindings.findChildViewById(rootView, id);
      if (slCopyLogs == null) {
        break missingId;
      }

      id = R.id.slEndBtn;
      AppCompatImageButton slEndBtn = ViewBindings.findChildViewById(rootView, id);
      if (slEndBtn == null) {
        break missingId;
      }

      id = R.id.slGradientView;
      View slGradientView = ViewBindings.findChildViewById(rootView, id);
      if (slGradientView == null) {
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

      id = R.id.slWatchPartyCountTV;
      MaterialTextView slWatchPartyCountTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyCountTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyInfoView;
      WatchPartyInfoView slWatchPartyInfoView = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyInfoView == null) {
        break missingId;
      }

      return new SlrWatchPartyViewBinding(rootView, slContactsView, slControlPanel, slCopyLogs, slEndBtn, slGradientView, slInviteBtn, slLockBtn, slMicrophoneBtn, slUserVideoBtn, slWatchPartyCountTV, slWatchPartyInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
