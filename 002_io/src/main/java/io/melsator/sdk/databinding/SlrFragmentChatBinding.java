package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_chat; every field is non-null once bind returns.
 */
public final class SlrFragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText chatMessageInput;

  @NonNull
  public final RecyclerView chatMessagesList;

  @NonNull
  public final AppCompatImageButton chatParticipantsButton;

  @NonNull
  public final FrameLayout chatParticipantsContainer;

  @NonNull
  public final MaterialButton chatSendButton;

  @NonNull
  public final MaterialToolbar toolbar;

  private SlrFragmentChatBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText chatMessageInput, @NonNull RecyclerView chatMessagesList, @NonNull AppCompatImageButton chatParticipantsButton, @NonNull FrameLayout chatParticipantsContainer, @NonNull MaterialButton chatSendButton, @NonNull MaterialToolbar toolbar) {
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
    View root = inflater.inflate(R.layout.slr_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentChatBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.chatMessageInput;
      AppCompatEditText chatMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageInput == null) {
        break missingId;
      }

      id = R.id.chatMessagesList;
      RecyclerView chatMessagesList = ViewBindings.findChildViewById(rootView, id);
      if (chatMessagesList == null) {
        break missingId;
      }

      id = R.id.chatParticipantsButton;
      AppCompatImageButton chatParticipantsButton = ViewBindings.findChildViewById(rootView, id);
      if (chatParticipantsButton == null) {
        break missingId;
      }

      id = R.id.chatParticipantsContainer;
      FrameLayout chatParticipantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatParticipantsContainer == null) {
        break missingId;
      }

      id = R.id.chatSendButton;
      MaterialButton chatSendButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSendButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentChatBinding((ConstraintLayout) rootView, chatMessageInput, chatMessagesList, chatParticipantsButton, chatParticipantsContainer, chatSendButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
