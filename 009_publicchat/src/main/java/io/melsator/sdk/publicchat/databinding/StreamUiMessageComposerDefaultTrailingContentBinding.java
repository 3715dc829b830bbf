/*
 * Binds the trailing controls of a message composer: a cooldown badge, a record-audio button, a
 * send button and an action container. Unlike the other holders in this package, its layout is
 * inflated straight into a caller-supplied parent, and that parent becomes the binding's root.
 * Bind then searches the parent for the four children in that order and throws, naming the first
 * id it cannot find.
 */
package io.melsator.sdk.publicchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.publicchat.R;

public final class StreamUiMessageComposerDefaultTrailingContentBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller passed, not a view from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cooldownBadgeTextView;

  @NonNull
  public final ImageView recordAudioButton;

  @NonNull
  public final AppCompatImageButton sendMessageButton;

  @NonNull
  public final FrameLayout slChatActionContainer;

  private StreamUiMessageComposerDefaultTrailingContentBinding(@NonNull View rootView,
      @NonNull TextView cooldownBadgeTextView, @NonNull ImageView recordAudioButton,
      @NonNull AppCompatImageButton sendMessageButton,
      @NonNull FrameLayout slChatActionContainer) {
    this.rootView = rootView;
    this.cooldownBadgeTextView = cooldownBadgeTextView;
    this.recordAudioButton = recordAudioButton;
    this.sendMessageButton = sendMessageButton;
    this.slChatActionContainer = slChatActionContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamUiMessageComposerDefaultTrailingContentBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, because the content has nowhere to attach and bind
    // needs the parent as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated content to parent, so bind(parent) searches
    // those children alongside whatever the parent already held; calling this twice on one parent
    // adds the content again.
    inflater.inflate(R.layout.stream_ui_message_composer_default_trailing_content, parent);
    return bind(parent);
  }

  /**
   * The root is stored as given, without a cast, so any View whose descendants carry the four ids
   * can be bound.
   */
  @NonNull
  public static StreamUiMessageComposerDefaultTrailingContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cooldownBadgeTextView;
      TextView cooldownBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (cooldownBadgeTextView == null) {
        break missingId;
      }

      id = R.id.recordAudioButton;
      ImageView recordAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioButton == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      AppCompatImageButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.slChatActionContainer;
      FrameLayout slChatActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatActionContainer == null) {
        break missingId;
      }

      return new StreamUiMessageComposerDefaultTrailingContentBinding(rootView,
          cooldownBadgeTextView, recordAudioButton, sendMessageButton, slChatActionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
