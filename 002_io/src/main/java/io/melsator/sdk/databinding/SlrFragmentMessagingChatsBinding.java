/*
 * Holds typed references to the chats screen's two RecyclerViews and its toolbar, resolved once
 * from the inflated slr_fragment_messaging_chats layout. Both inflate overloads end in bind, which
 * looks up each required child in a fixed order and stops at the first one that is absent. The
 * toolbar is a nested layout, so its view is passed on to SlrToolbarLayoutBinding.bind and kept as
 * that binding rather than as a plain view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentMessagingChatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatsEmptyRV;

  @NonNull
  public final RecyclerView chatsList;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentMessagingChatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatsEmptyRV, @NonNull RecyclerView chatsList,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.chatsEmptyRV = chatsEmptyRV;
    this.chatsList = chatsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentMessagingChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentMessagingChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the root take its layout parameters from
    // the parent, and the call still returns the inflated root that bind needs. Attaching is done
    // by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_messaging_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentMessagingChatsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.chatsEmptyRV;
      RecyclerView chatsEmptyRV = ViewBindings.findChildViewById(rootView, id);
      if (chatsEmptyRV == null) {
        break missingId;
      }

      id = R.id.chatsList;
      RecyclerView chatsList = ViewBindings.findChildViewById(rootView, id);
      if (chatsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar's root view is found here; resolving its own children is left to the
      // nested binding.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // The layout's root element must be a ConstraintLayout, or this cast throws
      // ClassCastException instead of the missing-view error.
      return new SlrFragmentMessagingChatsBinding((ConstraintLayout) rootView, chatsEmptyRV,
          chatsList, binding_toolbar);
    }
    // id still holds the lookup that failed; if chatsEmptyRV is found but chatsList is not, the
    // message names chatsList's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
