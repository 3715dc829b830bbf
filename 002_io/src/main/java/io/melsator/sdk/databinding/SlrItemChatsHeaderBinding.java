/*
 * Holds the two image buttons of the slr_item_chats_header layout, whose root is a
 * ConstraintLayout. The inflate overloads create the layout detached, optionally add it to a
 * parent, and pass its root to bind. bind looks up both buttons by id and throws a
 * NullPointerException naming the resource of the first one it cannot find, so a returned binding
 * always has both fields set.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemChatsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton chatsCreateFab;

  @NonNull
  public final ImageButton chatsInviteFab;

  private SlrItemChatsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton chatsCreateFab, @NonNull ImageButton chatsInviteFab) {
    this.rootView = rootView;
    this.chatsCreateFab = chatsCreateFab;
    this.chatsInviteFab = chatsInviteFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemChatsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached header; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so the root returned from inflate is the layout
    // itself and not the parent.
    View root = inflater.inflate(R.layout.slr_item_chats_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatsHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.chatsCreateFab;
      ImageButton chatsCreateFab = ViewBindings.findChildViewById(rootView, id);
      if (chatsCreateFab == null) {
        break missingId;
      }

      id = R.id.chatsInviteFab;
      ImageButton chatsInviteFab = ViewBindings.findChildViewById(rootView, id);
      if (chatsInviteFab == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new SlrItemChatsHeaderBinding((ConstraintLayout) rootView, chatsCreateFab,
          chatsInviteFab);
    }
    // Reached only after a break; id then holds the lookup that returned null, for example
    // chatsInviteFab when the create button was found but the invite button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
