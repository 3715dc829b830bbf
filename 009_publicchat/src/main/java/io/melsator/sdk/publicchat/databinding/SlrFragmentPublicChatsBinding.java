/*
 * Binds the public chats screen to a typed channel list view and a nested binding for its toolbar.
 * Both inflate overloads end in bind, which resolves the channel list first and then the toolbar
 * view. It hands the toolbar to SlrToolbarLayoutBinding.bind, so the toolbar's own children are
 * reached through that nested holder.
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

import io.getstream.chat.android.ui.feature.channels.list.ChannelListView;
import io.melsator.sdk.databinding.SlrToolbarLayoutBinding;
import io.melsator.sdk.publicchat.R;

public final class SlrFragmentPublicChatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChannelListView slChannelListView;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentPublicChatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelListView slChannelListView, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slChannelListView = slChannelListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPublicChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPublicChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; the returned view is the
    // layout root, attached afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_public_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentPublicChatsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.slChannelListView;
      ChannelListView slChannelListView = ViewBindings.findChildViewById(rootView, id);
      if (slChannelListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar id is looked up as a plain View because typed access comes from the nested
      // binding; any exception SlrToolbarLayoutBinding.bind raises passes straight out, since
      // nothing here catches it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentPublicChatsBinding((ConstraintLayout) rootView, slChannelListView,
          binding_toolbar);
    }
    // Reached only through break: id is the first missing of slChannelListView and toolbar,
    // checked in that order, and getResourceName turns it into its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
