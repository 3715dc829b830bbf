/*
 * Binds a received chat message row whose ConstraintLayout root holds thirteen required views:
 * author avatar and name, message container, content and timestamp, emoji container and reaction,
 * a reply container with its own avatar, name and text, and a reply button. inflate inflates the
 * layout and passes the root to bind. bind looks each view up by id in a fixed order and either
 * returns a binding holding all of them or throws, naming the first id it could not find. The
 * fields are public and final, and only bind calls the private constructor, so a binding points at
 * the same views for its whole life.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemChatReceiverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatMessageAuthorAvatar;

  @NonNull
  public final MaterialTextView chatMessageAuthorName;

  @NonNull
  public final ConstraintLayout chatMessageContainer;

  @NonNull
  public final AppCompatTextView chatMessageContent;

  @NonNull
  public final ConstraintLayout chatMessageLayout;

  @NonNull
  public final MaterialTextView chatTimestamp;

  @NonNull
  public final AppCompatTextView slChatMessageContentReply;

  @NonNull
  public final LinearLayoutCompat slChatMessageEmojiContainer;

  @NonNull
  public final EmojiTextView slChatMessageEmojiReaction;

  @NonNull
  public final ShapeableImageView slChatMessageReplyAvatar;

  @NonNull
  public final ConstraintLayout slChatMessageReplyContainer;

  @NonNull
  public final MaterialTextView slChatMessageReplyName;

  @NonNull
  public final AppCompatImageButton slMessageReplyBtn;

  private SlrItemChatReceiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatMessageAuthorAvatar, @NonNull MaterialTextView chatMessageAuthorName,
      @NonNull ConstraintLayout chatMessageContainer, @NonNull AppCompatTextView chatMessageContent,
      @NonNull ConstraintLayout chatMessageLayout, @NonNull MaterialTextView chatTimestamp,
      @NonNull AppCompatTextView slChatMessageContentReply,
      @NonNull LinearLayoutCompat slChatMessageEmojiContainer,
      @NonNull EmojiTextView slChatMessageEmojiReaction,
      @NonNull ShapeableImageView slChatMessageReplyAvatar,
      @NonNull ConstraintLayout slChatMessageReplyContainer,
      @NonNull MaterialTextView slChatMessageReplyName,
      @NonNull AppCompatImageButton slMessageReplyBtn) {
    this.rootView = rootView;
    this.chatMessageAuthorAvatar = chatMessageAuthorAvatar;
    this.chatMessageAuthorName = chatMessageAuthorName;
    this.chatMessageContainer = chatMessageContainer;
    this.chatMessageContent = chatMessageContent;
    this.chatMessageLayout = chatMessageLayout;
    this.chatTimestamp = chatTimestamp;
    this.slChatMessageContentReply = slChatMessageContentReply;
    this.slChatMessageEmojiContainer = slChatMessageEmojiContainer;
    this.slChatMessageEmojiReaction = slChatMessageEmojiReaction;
    this.slChatMessageReplyAvatar = slChatMessageReplyAvatar;
    this.slChatMessageReplyContainer = slChatMessageReplyContainer;
    this.slChatMessageReplyName = slChatMessageReplyName;
    this.slMessageReplyBtn = slMessageReplyBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For a root with no parent: nothing is attached, and the inflater has no parent to build layout
   * params from.
   */
  @NonNull
  public static SlrItemChatReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToParent fixed to false, so the root gets layout params for
    // that parent while attaching stays a separate step. attachToParent true with a null parent
    // fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.slr_item_chat_receiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a row missing a required child is already inside parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static SlrItemChatReceiverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in the order below and stop at the first null, so later ids are never tried.
      // If both chatMessageContent and chatTimestamp were absent, the error would name
      // chatMessageContent.
      id = R.id.chatMessageAuthorAvatar;
      ImageView chatMessageAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.chatMessageAuthorName;
      MaterialTextView chatMessageAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageAuthorName == null) {
        break missingId;
      }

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

      id = R.id.chatMessageLayout;
      ConstraintLayout chatMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageLayout == null) {
        break missingId;
      }

      id = R.id.chatTimestamp;
      MaterialTextView chatTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (chatTimestamp == null) {
        break missingId;
      }

      id = R.id.slChatMessageContentReply;
      AppCompatTextView slChatMessageContentReply = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageContentReply == null) {
        break missingId;
      }

      // Every lookup starts from rootView rather than from a container found earlier, so moving a
      // view between containers in the layout does not affect binding as long as its id stays the
      // same.
      id = R.id.slChatMessageEmojiContainer;
      LinearLayoutCompat slChatMessageEmojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageEmojiContainer == null) {
        break missingId;
      }

      id = R.id.slChatMessageEmojiReaction;
      EmojiTextView slChatMessageEmojiReaction = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageEmojiReaction == null) {
        break missingId;
      }

      id = R.id.slChatMessageReplyAvatar;
      ShapeableImageView slChatMessageReplyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageReplyAvatar == null) {
        break missingId;
      }

      id = R.id.slChatMessageReplyContainer;
      ConstraintLayout slChatMessageReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageReplyContainer == null) {
        break missingId;
      }

      id = R.id.slChatMessageReplyName;
      MaterialTextView slChatMessageReplyName = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageReplyName == null) {
        break missingId;
      }

      id = R.id.slMessageReplyBtn;
      AppCompatImageButton slMessageReplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (slMessageReplyBtn == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups succeed. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only when the layout is otherwise
      // complete.
      return new SlrItemChatReceiverBinding((ConstraintLayout) rootView, chatMessageAuthorAvatar,
          chatMessageAuthorName, chatMessageContainer, chatMessageContent, chatMessageLayout,
          chatTimestamp, slChatMessageContentReply, slChatMessageEmojiContainer,
          slChatMessageEmojiReaction, slChatMessageReplyAvatar, slChatMessageReplyContainer,
          slChatMessageReplyName, slMessageReplyBtn);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // exception is a NullPointerException, matching the null lookup that caused it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
