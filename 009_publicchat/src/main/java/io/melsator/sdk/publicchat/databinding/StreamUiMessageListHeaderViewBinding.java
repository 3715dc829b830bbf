/*
 * Binds the message list header layout to typed references for its back navigation, channel
 * avatar, title, connection-status rows, typing indicator and related containers. Both inflate
 * overloads end in bind, which resolves seventeen children by id one after another and only then
 * builds the holder, so every public field is non-null once an instance exists. A missing child
 * aborts bind with a NullPointerException naming that id, and no partial holder is returned.
 */
package io.melsator.sdk.publicchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView;
import io.getstream.chat.android.ui.widgets.typing.TypingIndicatorView;
import io.melsator.sdk.publicchat.R;

public final class StreamUiMessageListHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialTextView backButtonBadge;

  @NonNull
  public final ConstraintLayout backButtonContainer;

  @NonNull
  public final ChannelAvatarView channelAvatarView;

  @NonNull
  public final LinearLayout connectingContainer;

  @NonNull
  public final ProgressBar connectingProgressBar;

  @NonNull
  public final TextView connectingTextView;

  @NonNull
  public final LinearLayout offlineContainer;

  @NonNull
  public final TextView offlineRetryButton;

  @NonNull
  public final TextView offlineTextView;

  @NonNull
  public final AppCompatTextView onlineTextView;

  /**
   * Declared as plain View, so any view type carrying this id is accepted. Every other lookup is
   * narrowed to its field's declared type, and a view of another class under that id throws a
   * ClassCastException during bind.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final FrameLayout subtitleContainer;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatImageView toolbarCloseImage;

  @NonNull
  public final ConstraintLayout toolbarTitleContainer;

  @NonNull
  public final TypingIndicatorView typingIndicatorView;

  private StreamUiMessageListHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull MaterialTextView backButtonBadge,
      @NonNull ConstraintLayout backButtonContainer, @NonNull ChannelAvatarView channelAvatarView,
      @NonNull LinearLayout connectingContainer, @NonNull ProgressBar connectingProgressBar,
      @NonNull TextView connectingTextView, @NonNull LinearLayout offlineContainer,
      @NonNull TextView offlineRetryButton, @NonNull TextView offlineTextView,
      @NonNull AppCompatTextView onlineTextView, @NonNull View separator,
      @NonNull FrameLayout subtitleContainer, @NonNull AppCompatTextView titleTextView,
      @NonNull AppCompatImageView toolbarCloseImage, @NonNull ConstraintLayout toolbarTitleContainer,
      @NonNull TypingIndicatorView typingIndicatorView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonBadge = backButtonBadge;
    this.backButtonContainer = backButtonContainer;
    this.channelAvatarView = channelAvatarView;
    this.connectingContainer = connectingContainer;
    this.connectingProgressBar = connectingProgressBar;
    this.connectingTextView = connectingTextView;
    this.offlineContainer = offlineContainer;
    this.offlineRetryButton = offlineRetryButton;
    this.offlineTextView = offlineTextView;
    this.onlineTextView = onlineTextView;
    this.separator = separator;
    this.subtitleContainer = subtitleContainer;
    this.titleTextView = titleTextView;
    this.toolbarCloseImage = toolbarCloseImage;
    this.toolbarTitleContainer = toolbarTitleContainer;
    this.typingIndicatorView = typingIndicatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root itself; after the one-argument inflate it has no parent, and the
    // caller attaches it.
    return rootView;
  }

  @NonNull
  public static StreamUiMessageListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamUiMessageListHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while not attaching lets it supply the root's layout params but keeps the
    // return value the header root; the later addView runs only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.stream_ui_message_list_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamUiMessageListHeaderViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // A null lookup breaks out past the return with id still set to the failed lookup. For
    // example, if offlineContainer and separator are both absent, the break happens at
    // offlineContainer, the later lookups never run, and the message names offlineContainer.
    missingId: {
      id = R.id.backButton;
      // findChildViewById returns null rather than throwing when no child carries the id, which is
      // what lets each step test and break.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonBadge;
      MaterialTextView backButtonBadge = ViewBindings.findChildViewById(rootView, id);
      if (backButtonBadge == null) {
        break missingId;
      }

      id = R.id.backButtonContainer;
      ConstraintLayout backButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (backButtonContainer == null) {
        break missingId;
      }

      id = R.id.channelAvatarView;
      ChannelAvatarView channelAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (channelAvatarView == null) {
        break missingId;
      }

      id = R.id.connectingContainer;
      LinearLayout connectingContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectingContainer == null) {
        break missingId;
      }

      id = R.id.connectingProgressBar;
      ProgressBar connectingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (connectingProgressBar == null) {
        break missingId;
      }

      id = R.id.connectingTextView;
      TextView connectingTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectingTextView == null) {
        break missingId;
      }

      id = R.id.offlineContainer;
      LinearLayout offlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (offlineContainer == null) {
        break missingId;
      }

      id = R.id.offlineRetryButton;
      TextView offlineRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (offlineRetryButton == null) {
        break missingId;
      }

      id = R.id.offlineTextView;
      TextView offlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineTextView == null) {
        break missingId;
      }

      id = R.id.onlineTextView;
      AppCompatTextView onlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlineTextView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subtitleContainer;
      FrameLayout subtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbarCloseImage;
      AppCompatImageView toolbarCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseImage == null) {
        break missingId;
      }

      id = R.id.toolbarTitleContainer;
      ConstraintLayout toolbarTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleContainer == null) {
        break missingId;
      }

      id = R.id.typingIndicatorView;
      TypingIndicatorView typingIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (typingIndicatorView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type, such as
      // connectingTextView, offlineRetryButton and offlineTextView, so a swap would still compile
      // and bind the wrong view. The cast assumes a ConstraintLayout root.
      return new StreamUiMessageListHeaderViewBinding((ConstraintLayout) rootView, backButton,
          backButtonBadge, backButtonContainer, channelAvatarView, connectingContainer,
          connectingProgressBar, connectingTextView, offlineContainer, offlineRetryButton,
          offlineTextView, onlineTextView, separator, subtitleContainer, titleTextView,
          toolbarCloseImage, toolbarTitleContainer, typingIndicatorView);
    }
    // Reached only through break; getResourceName turns the failed id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
