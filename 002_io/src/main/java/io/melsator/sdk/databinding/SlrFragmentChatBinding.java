/*
 * Binds a ConstraintLayout-rooted chat screen: a message input with a send button, a messages
 * RecyclerView, a participants button and container, and a MaterialToolbar. inflate creates the
 * layout detached, attaches it only on request, and binds its root. Unlike the other bindings
 * here, bind uses View.findViewById, which also checks rootView itself, and it keeps the toolbar
 * as a plain MaterialToolbar rather than a nested binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import io.melsator.sdk.R;

/**
 * View binding for the slr_fragment_chat layout: the chat toolbar (the included overlay toolbar), the members button and container, the messages list and the input with its send button.
 */
public final class SlrFragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText chatMessageInput;

  @NonNull
  public final RecyclerView chatMessagesList;

  @NonNull
  public final ImageView chatParticipantsButton;

  @NonNull
  public final FrameLayout chatParticipantsContainer;

  @NonNull
  public final ImageButton chatSendButton;

  /**
   * Typed directly as MaterialToolbar, so the view with id toolbar must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private SlrFragmentChatBinding(@NonNull ConstraintLayout rootView, @NonNull EditText chatMessageInput, @NonNull RecyclerView chatMessagesList, @NonNull ImageView chatParticipantsButton, @NonNull FrameLayout chatParticipantsContainer, @NonNull ImageButton chatSendButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.chatMessageInput = chatMessageInput;
    this.chatMessagesList = chatMessagesList;
    this.chatParticipantsButton = chatParticipantsButton;
    this.chatParticipantsContainer = chatParticipantsContainer;
    this.chatSendButton = chatSendButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false with a parent gives the root layout params for parent, while leaving the
    // actual attach to the next step.
    View root = inflater.inflate(R.layout.slr_fragment_chat, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null it throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentChatBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a missing view can be named in the error.
    int id;
    // If chatMessageInput exists but chatMessagesList does not, id still holds chatMessagesList
    // when the block is left, so the message names it.
    missingId: {
      id = R.id.chatMessageInput;
      // findViewById returns rootView itself when its id matches, and it also works on a
      // non-ViewGroup root; the child-only lookups in the other bindings do neither.
      EditText chatMessageInput = rootView.findViewById(id);
      if (chatMessageInput == null) {
        break missingId;
      }

      id = R.id.chatMessagesList;
      RecyclerView chatMessagesList = rootView.findViewById(id);
      if (chatMessagesList == null) {
        break missingId;
      }

      id = R.id.chatParticipantsButton;
      ImageView chatParticipantsButton = rootView.findViewById(id);
      if (chatParticipantsButton == null) {
        break missingId;
      }

      id = R.id.chatParticipantsContainer;
      FrameLayout chatParticipantsContainer = rootView.findViewById(id);
      if (chatParticipantsContainer == null) {
        break missingId;
      }

      id = R.id.chatSendButton;
      ImageButton chatSendButton = rootView.findViewById(id);
      if (chatSendButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six views are found; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new SlrFragmentChatBinding((ConstraintLayout) rootView, chatMessageInput, chatMessagesList, chatParticipantsButton, chatParticipantsContainer, chatSendButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
