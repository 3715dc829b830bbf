/*
 * Binds a chat-list row, giving typed access to its ConstraintLayout root, an avatar ImageView,
 * three TextViews and a plain View used as the unread marker. Both inflate overloads load the
 * layout and pass the root to bind. bind finds each child with View.findViewById and builds the
 * binding, or throws naming the first id that is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

/**
 * View binding for the slr_item_chat layout, a row of the chats list.
 */
public final class SlrItemChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatAvatar;

  @NonNull
  public final TextView chatLastMessage;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final TextView chatTime;

  /**
   * Typed as plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View chatUnreadIndicator;

  /**
   * Reached only from bind, after all five lookups returned non-null views.
   */
  private SlrItemChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chatAvatar, @NonNull TextView chatLastMessage, @NonNull TextView chatName, @NonNull TextView chatTime, @NonNull View chatUnreadIndicator) {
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
    // Inflates with no parent, so the row is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the row's root; with attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.slr_item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a missing view can be named in the error.
    int id;
    // Lookups run avatar, last message, name, time, unread indicator; if the name and the time are
    // both missing, only chatName is reported.
    missingId: {
      id = R.id.chatAvatar;
      // findViewById also checks the root itself, so a root carrying this id would match.
      ImageView chatAvatar = rootView.findViewById(id);
      if (chatAvatar == null) {
        break missingId;
      }

      id = R.id.chatLastMessage;
      TextView chatLastMessage = rootView.findViewById(id);
      if (chatLastMessage == null) {
        break missingId;
      }

      id = R.id.chatName;
      TextView chatName = rootView.findViewById(id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.chatTime;
      TextView chatTime = rootView.findViewById(id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.chatUnreadIndicator;
      View chatUnreadIndicator = rootView.findViewById(id);
      if (chatUnreadIndicator == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, and a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new SlrItemChatBinding((ConstraintLayout) rootView, chatAvatar, chatLastMessage, chatName, chatTime, chatUnreadIndicator);
    }
    // getResourceName gives the package:id/name form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
