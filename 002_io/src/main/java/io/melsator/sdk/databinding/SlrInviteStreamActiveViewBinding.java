/*
 * Binds slr_invite_stream_active_view, a merge layout whose children are inflated into a
 * caller-supplied ViewGroup that then serves as root. bind resolves six views in a fixed order: an
 * image, a ConstraintLayout Group, a user icon, two buttons and a message text. It throws on the
 * first absent id, so a returned binding holds all six.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_invite_stream_active_view (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrInviteStreamActiveViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slCentralIV;

  /**
   * A ConstraintLayout Group is a helper, not a container: changing its visibility or elevation
   * applies to every view it references.
   */
  @NonNull
  public final Group slChatBtnGroup;

  @NonNull
  public final ShapeableImageView slUserIconView;

  @NonNull
  public final MaterialButton slrOpenChatBtn;

  @NonNull
  public final MaterialButton slrStartBtn;

  @NonNull
  public final MaterialTextView slrUserMessageView;

  private SlrInviteStreamActiveViewBinding(@NonNull View rootView, @NonNull AppCompatImageView slCentralIV, @NonNull Group slChatBtnGroup, @NonNull ShapeableImageView slUserIconView, @NonNull MaterialButton slrOpenChatBtn, @NonNull MaterialButton slrStartBtn, @NonNull MaterialTextView slrUserMessageView) {
    this.rootView = rootView;
    this.slCentralIV = slCentralIV;
    this.slChatBtnGroup = slChatBtnGroup;
    this.slUserIconView = slUserIconView;
    this.slrOpenChatBtn = slrOpenChatBtn;
    this.slrStartBtn = slrStartBtn;
    this.slrUserMessageView = slrUserMessageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrInviteStreamActiveViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, because merge content
    // needs a ViewGroup to land in.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_invite_stream_active_view, parent);
    // bind receives parent, so getRoot later returns the caller's own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static SlrInviteStreamActiveViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slCentralIV;
      AppCompatImageView slCentralIV = ViewBindings.findChildViewById(rootView, id);
      if (slCentralIV == null) {
        break missingId;
      }

      id = R.id.slChatBtnGroup;
      // Resolved through findChildViewById like the other views even though it is a helper, so a
      // Group missing from the layout fails here in the same way.
      Group slChatBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (slChatBtnGroup == null) {
        break missingId;
      }

      id = R.id.slUserIconView;
      ShapeableImageView slUserIconView = ViewBindings.findChildViewById(rootView, id);
      if (slUserIconView == null) {
        break missingId;
      }

      id = R.id.slrOpenChatBtn;
      MaterialButton slrOpenChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrOpenChatBtn == null) {
        break missingId;
      }

      id = R.id.slrStartBtn;
      MaterialButton slrStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrStartBtn == null) {
        break missingId;
      }

      id = R.id.slrUserMessageView;
      MaterialTextView slrUserMessageView = ViewBindings.findChildViewById(rootView, id);
      if (slrUserMessageView == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters; swapping the two MaterialButton
      // arguments would still compile but bind each button to the other's field.
      return new SlrInviteStreamActiveViewBinding(rootView, slCentralIV, slChatBtnGroup, slUserIconView, slrOpenChatBtn, slrStartBtn, slrUserMessageView);
    }
    // id holds whichever lookup broke out, for example slrStartBtn when the four before it were
    // found and it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
