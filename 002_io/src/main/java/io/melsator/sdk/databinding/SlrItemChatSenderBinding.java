/*
 * Binds a sent chat message row whose ConstraintLayout root holds eleven required views. These are
 * the message container, content and timestamp, a sending-failed text, an alert icon, a reply
 * container with its text and reply-to label, a status icon, a time text and a status-alert
 * container. inflate inflates the layout and passes the root to bind. bind resolves every view by
 * id and returns a binding only when all are present. Otherwise it throws, naming the first
 * missing id, and builds no binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemChatSenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chatMessageContainer;

  @NonNull
  public final AppCompatTextView chatMessageContent;

  @NonNull
  public final MaterialTextView chatTimestamp;

  @NonNull
  public final MaterialTextView sendingFailedMessage;

  @NonNull
  public final ImageView slAlertIV;

  @NonNull
  public final AppCompatTextView slChatMessageContentReply;

  @NonNull
  public final ConstraintLayout slChatMessageReplyContainer;

  @NonNull
  public final MaterialTextView slChatMessageReplyToTv;

  @NonNull
  public final AppCompatImageView slChatMessageStatusIV;

  @NonNull
  public final AppCompatTextView slChatMessageTimeTV;

  @NonNull
  public final ConstraintLayout slChatStatusAlertContainer;

  /**
   * Only bind calls this, after checking every view for null, so code reading these fields never
   * needs a null check.
   */
  private SlrItemChatSenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatMessageContainer, @NonNull AppCompatTextView chatMessageContent,
      @NonNull MaterialTextView chatTimestamp, @NonNull MaterialTextView sendingFailedMessage,
      @NonNull ImageView slAlertIV, @NonNull AppCompatTextView slChatMessageContentReply,
      @NonNull ConstraintLayout slChatMessageReplyContainer,
      @NonNull MaterialTextView slChatMessageReplyToTv,
      @NonNull AppCompatImageView slChatMessageStatusIV,
      @NonNull AppCompatTextView slChatMessageTimeTV,
      @NonNull ConstraintLayout slChatStatusAlertContainer) {
    this.rootView = rootView;
    this.chatMessageContainer = chatMessageContainer;
    this.chatMessageContent = chatMessageContent;
    this.chatTimestamp = chatTimestamp;
    this.sendingFailedMessage = sendingFailedMessage;
    this.slAlertIV = slAlertIV;
    this.slChatMessageContentReply = slChatMessageContentReply;
    this.slChatMessageReplyContainer = slChatMessageReplyContainer;
    this.slChatMessageReplyToTv = slChatMessageReplyToTv;
    this.slChatMessageStatusIV = slChatMessageStatusIV;
    this.slChatMessageTimeTV = slChatMessageTimeTV;
    this.slChatStatusAlertContainer = slChatStatusAlertContainer;
  }

  /**
   * Returns the same root that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate with a null parent and no attach.
   */
  @NonNull
  public static SlrItemChatSenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_item_chat_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatSenderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Views are looked up in the order below. For example, if sendingFailedMessage and slAlertIV
      // are both missing, the exception names sendingFailedMessage and slAlertIV is never searched
      // for.
      id = R.id.chatMessageContainer;
      ConstraintLayout chatMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageContainer == null) {
        break missingId;
      }

      id = R.id.chatMessageContent;
      AppCompatTextView chatMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageContent == null) {
        break missingId;
      }

      id = R.id.chatTimestamp;
      MaterialTextView chatTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (chatTimestamp == null) {
        break missingId;
      }

      id = R.id.sendingFailedMessage;
      MaterialTextView sendingFailedMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendingFailedMessage == null) {
        break missingId;
      }

      id = R.id.slAlertIV;
      ImageView slAlertIV = ViewBindings.findChildViewById(rootView, id);
      if (slAlertIV == null) {
        break missingId;
      }

      id = R.id.slChatMessageContentReply;
      AppCompatTextView slChatMessageContentReply = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageContentReply == null) {
        break missingId;
      }

      id = R.id.slChatMessageReplyContainer;
      ConstraintLayout slChatMessageReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageReplyContainer == null) {
        break missingId;
      }

      id = R.id.slChatMessageReplyToTv;
      MaterialTextView slChatMessageReplyToTv = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageReplyToTv == null) {
        break missingId;
      }

      id = R.id.slChatMessageStatusIV;
      AppCompatImageView slChatMessageStatusIV = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageStatusIV == null) {
        break missingId;
      }

      id = R.id.slChatMessageTimeTV;
      AppCompatTextView slChatMessageTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageTimeTV == null) {
        break missingId;
      }

      id = R.id.slChatStatusAlertContainer;
      ConstraintLayout slChatStatusAlertContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatStatusAlertContainer == null) {
        break missingId;
      }

      // All eleven views are in hand before the cast. A root of another type then throws
      // ClassCastException, not the missing-view NullPointerException.
      return new SlrItemChatSenderBinding((ConstraintLayout) rootView, chatMessageContainer,
          chatMessageContent, chatTimestamp, sendingFailedMessage, slAlertIV,
          slChatMessageContentReply, slChatMessageReplyContainer, slChatMessageReplyToTv,
          slChatMessageStatusIV, slChatMessageTimeTV, slChatStatusAlertContainer);
    }
    // This is reached only through a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
