/*
 * Binds slr_invite_stream_ended_view, a merge layout, for a view that inflates it into itself.
 * inflate appends the layout's children to the given parent and binds from that parent. bind
 * checks five ids in order (two dot views, a central image and two buttons) and throws naming the
 * first missing one. Otherwise it returns a binding whose root is the view it was passed.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_invite_stream_ended_view (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrInviteStreamEndedViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Plain View fields: the two dot views are checked only for presence, not for class.
   */
  @NonNull
  public final View slDotsLeftView;

  @NonNull
  public final View slDotsRightView;

  @NonNull
  public final AppCompatImageView slWatchPartyCentralIV;

  @NonNull
  public final MaterialButton slrActionBtn;

  @NonNull
  public final MaterialButton slrTakeTourBtn;

  private SlrInviteStreamEndedViewBinding(@NonNull View rootView, @NonNull View slDotsLeftView, @NonNull View slDotsRightView, @NonNull AppCompatImageView slWatchPartyCentralIV, @NonNull MaterialButton slrActionBtn, @NonNull MaterialButton slrTakeTourBtn) {
    this.rootView = rootView;
    this.slDotsLeftView = slDotsLeftView;
    this.slDotsRightView = slDotsRightView;
    this.slWatchPartyCentralIV = slWatchPartyCentralIV;
    this.slrActionBtn = slrActionBtn;
    this.slrTakeTourBtn = slrTakeTourBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrInviteStreamEndedViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Enforces the non-null parent at runtime, throwing with the message "parent" before the
    // inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_invite_stream_ended_view, parent);
    // Binding starts from parent, so the lookups below search parent's children.
    return bind(parent);
  }

  @NonNull
  public static SlrInviteStreamEndedViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slDotsLeftView;
      View slDotsLeftView = ViewBindings.findChildViewById(rootView, id);
      if (slDotsLeftView == null) {
        break missingId;
      }

      id = R.id.slDotsRightView;
      View slDotsRightView = ViewBindings.findChildViewById(rootView, id);
      if (slDotsRightView == null) {
        break missingId;
      }

      id = R.id.slWatchPartyCentralIV;
      // The assignment casts to AppCompatImageView, so a view of another class under this id
      // throws ClassCastException here.
      AppCompatImageView slWatchPartyCentralIV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyCentralIV == null) {
        break missingId;
      }

      id = R.id.slrActionBtn;
      MaterialButton slrActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrActionBtn == null) {
        break missingId;
      }

      id = R.id.slrTakeTourBtn;
      MaterialButton slrTakeTourBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrTakeTourBtn == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; no cast is applied to rootView.
      return new SlrInviteStreamEndedViewBinding(rootView, slDotsLeftView, slDotsRightView, slWatchPartyCentralIV, slrActionBtn, slrTakeTourBtn);
    }
    // If slDotsLeftView is absent, id still holds R.id.slDotsLeftView, so the message names it and
    // none of the later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
