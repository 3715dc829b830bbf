/*
 * Binds slr_invite_watch_party_ended_view, a merge layout, into a host ViewGroup that becomes the
 * binding root. inflate attaches the layout's children to that parent and passes it to bind. bind
 * looks up a user icon, a tour button, a message text and an image button in that order, throwing
 * on the first id it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_invite_watch_party_ended_view (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrInviteWatchPartyEndedViewBinding implements ViewBinding {
  /**
   * The caller's ViewGroup from inflate, or whatever view bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView slUserIconView;

  @NonNull
  public final MaterialButton slrTakeTourBtn;

  @NonNull
  public final MaterialTextView slrUserMessageView;

  /**
   * Typed as AppCompatImageButton, not MaterialButton, so lookup throws ClassCastException if the
   * layout places a different class under this id.
   */
  @NonNull
  public final AppCompatImageButton slrWaveBtn;

  private SlrInviteWatchPartyEndedViewBinding(@NonNull View rootView, @NonNull ShapeableImageView slUserIconView, @NonNull MaterialButton slrTakeTourBtn, @NonNull MaterialTextView slrUserMessageView, @NonNull AppCompatImageButton slrWaveBtn) {
    this.rootView = rootView;
    this.slUserIconView = slUserIconView;
    this.slrTakeTourBtn = slrTakeTourBtn;
    this.slrUserMessageView = slrUserMessageView;
    this.slrWaveBtn = slrWaveBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrInviteWatchPartyEndedViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_invite_watch_party_ended_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrInviteWatchPartyEndedViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slUserIconView;
      ShapeableImageView slUserIconView = ViewBindings.findChildViewById(rootView, id);
      if (slUserIconView == null) {
        // Stops at the first absent view, so later ids are never looked up.
        break missingId;
      }

      id = R.id.slrTakeTourBtn;
      MaterialButton slrTakeTourBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrTakeTourBtn == null) {
        break missingId;
      }

      id = R.id.slrUserMessageView;
      MaterialTextView slrUserMessageView = ViewBindings.findChildViewById(rootView, id);
      if (slrUserMessageView == null) {
        break missingId;
      }

      id = R.id.slrWaveBtn;
      AppCompatImageButton slrWaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrWaveBtn == null) {
        break missingId;
      }

      // Fields receive the views exactly as found, with rootView left uncast.
      return new SlrInviteWatchPartyEndedViewBinding(rootView, slUserIconView, slrTakeTourBtn, slrUserMessageView, slrWaveBtn);
    }
    // For example, a layout without slrWaveBtn but with the other three fails with a message whose
    // resource name ends in id/slrWaveBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
