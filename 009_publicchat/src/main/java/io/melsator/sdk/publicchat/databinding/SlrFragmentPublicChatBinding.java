/*
 * Binds the public chat screen layout to typed references for its message header, message list and
 * message composer. Every creation path ends in bind, which looks each child up by id and builds
 * the holder only when all three are found, so its fields are never null once an instance exists.
 */
package io.melsator.sdk.publicchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;
import io.melsator.sdk.publicchat.R;

public final class SlrFragmentPublicChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MessageComposerView slMessageComposerView;

  @NonNull
  public final MessageListHeaderView slMessageListHeaderView;

  @NonNull
  public final MessageListView slMessageListView;

  private SlrFragmentPublicChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageComposerView slMessageComposerView,
      @NonNull MessageListHeaderView slMessageListHeaderView,
      @NonNull MessageListView slMessageListView) {
    this.rootView = rootView;
    this.slMessageComposerView = slMessageComposerView;
    this.slMessageListHeaderView = slMessageListHeaderView;
    this.slMessageListView = slMessageListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPublicChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPublicChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply the root's layout params while the
    // returned view stays the layout root, not the parent; attaching happens afterwards on
    // request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_public_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentPublicChatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each null lookup breaks out of the labeled block and skips the return, leaving id set to the
    // failed lookup. The message therefore names the first missing view in lookup order: composer,
    // then header, then list.
    missingId: {
      id = R.id.slMessageComposerView;
      MessageComposerView slMessageComposerView = ViewBindings.findChildViewById(rootView, id);
      if (slMessageComposerView == null) {
        break missingId;
      }

      id = R.id.slMessageListHeaderView;
      MessageListHeaderView slMessageListHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (slMessageListHeaderView == null) {
        break missingId;
      }

      id = R.id.slMessageListView;
      MessageListView slMessageListView = ViewBindings.findChildViewById(rootView, id);
      if (slMessageListView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new SlrFragmentPublicChatBinding((ConstraintLayout) rootView, slMessageComposerView,
          slMessageListHeaderView, slMessageListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
