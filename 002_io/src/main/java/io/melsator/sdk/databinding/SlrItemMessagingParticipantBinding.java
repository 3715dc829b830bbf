/*
 * Binds one row of the participant list: an avatar, a call button, a chat button and a name label,
 * all children of a ConstraintLayout. inflate creates the row and passes its root to bind. bind
 * fetches the four children in a fixed order and returns a binding only when each one is present.
 * A missing child ends the lookup and produces a NullPointerException that names its resource.
 * Since the fields are public and final, a row adapter can keep one binding per row and reach
 * every view directly.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemMessagingParticipantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView messagingParticipantAvatar;

  @NonNull
  public final ImageButton messagingParticipantCallFab;

  @NonNull
  public final ImageButton messagingParticipantChatFab;

  @NonNull
  public final TextView messagingParticipantName;

  private SlrItemMessagingParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView messagingParticipantAvatar,
      @NonNull ImageButton messagingParticipantCallFab,
      @NonNull ImageButton messagingParticipantChatFab,
      @NonNull TextView messagingParticipantName) {
    this.rootView = rootView;
    this.messagingParticipantAvatar = messagingParticipantAvatar;
    this.messagingParticipantCallFab = messagingParticipantCallFab;
    this.messagingParticipantChatFab = messagingParticipantChatFab;
    this.messagingParticipantName = messagingParticipantName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemMessagingParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemMessagingParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row the parent's layout parameters and
    // returns the row itself. An attach request then needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.slr_item_messaging_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemMessagingParticipantBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.messagingParticipantAvatar;
      // The result of findChildViewById is taken as the declared type, so a view that has this id
      // but is not an ImageView throws ClassCastException instead of being reported as missing.
      ImageView messagingParticipantAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messagingParticipantAvatar == null) {
        break missingId;
      }

      // The call and chat buttons are looked up by separate ids. Swapping the two ids in the
      // layout would not be caught here, since both are ImageButtons.
      id = R.id.messagingParticipantCallFab;
      ImageButton messagingParticipantCallFab = ViewBindings.findChildViewById(rootView, id);
      if (messagingParticipantCallFab == null) {
        break missingId;
      }

      id = R.id.messagingParticipantChatFab;
      ImageButton messagingParticipantChatFab = ViewBindings.findChildViewById(rootView, id);
      if (messagingParticipantChatFab == null) {
        break missingId;
      }

      id = R.id.messagingParticipantName;
      TextView messagingParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (messagingParticipantName == null) {
        break missingId;
      }

      // All four lookups have succeeded at this point. The cast needs
      // slr_item_messaging_participant's root element to be a ConstraintLayout.
      return new SlrItemMessagingParticipantBinding((ConstraintLayout) rootView,
          messagingParticipantAvatar, messagingParticipantCallFab, messagingParticipantChatFab,
          messagingParticipantName);
    }
    // The id left by the failed step is converted to its resource name; for example, a layout
    // without the name label reports messagingParticipantName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
