package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_chat; every field is non-null once bind returns.
 */
public final class SlrItemChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chatAvatar;

  @NonNull
  public final MaterialTextView chatLastMessage;

  @NonNull
  public final MaterialTextView chatName;

  @NonNull
  public final MaterialTextView chatTime;

  @NonNull
  public final View chatUnreadIndicator;

  private SlrItemChatBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView chatAvatar, @NonNull MaterialTextView chatLastMessage, @NonNull MaterialTextView chatName, @NonNull MaterialTextView chatTime, @NonNull View chatUnreadIndicator) {
    this.rootView = rootView;
    this.chatAvatar = chatAvatar;
    this.chatLastMessage = chatLastMessage;
    this.chatName = chatName;
    this.chatTime = chatTime;
    this.chatUnreadIndicator = chatUnreadIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.chatAvatar;
      AppCompatImageView chatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatAvatar == null) {
        break missingId;
      }

      id = R.id.chatLastMessage;
      MaterialTextView chatLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatLastMessage == null) {
        break missingId;
      }

      id = R.id.chatName;
      MaterialTextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.chatTime;
      MaterialTextView chatTime = ViewBindings.findChildViewById(rootView, id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.chatUnreadIndicator;
      View chatUnreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (chatUnreadIndicator == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemChatBinding((ConstraintLayout) rootView, chatAvatar, chatLastMessage, chatName, chatTime, chatUnreadIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
