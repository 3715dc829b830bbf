/*
 * Binds the invite-friends item layout. inflate builds the tree from slr_item_invite_friends and
 * passes its root to bind, which resolves ten required children in a fixed order and wraps them
 * with the root ConstraintLayout. One absent child stops the lookups at that point and raises a
 * NullPointerException naming it, so no partly filled binding is returned. Callers reach the views
 * through the public final fields and the container through getRoot.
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
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLREmptyStatusView;
import io.melsator.sdk.R;

/**
 * Holds references only; it sets no text, images or listeners on the views it exposes.
 */
public final class SlrItemInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SLREmptyStatusView slEmptyView;

  @NonNull
  public final TextView slFriendsText;

  @NonNull
  public final TextView slNoFriendsText;

  /**
   * slShareLink and slUnlock are each a ConstraintLayout below the root, found by its own id, and
   * neither is the root itself.
   */
  @NonNull
  public final ConstraintLayout slShareLink;

  @NonNull
  public final ImageView slShareLinkIcon;

  @NonNull
  public final TextView slShareLinkText;

  @NonNull
  public final ConstraintLayout slUnlock;

  @NonNull
  public final TextView slUnlockDescription;

  @NonNull
  public final ImageView slUnlockIcon;

  @NonNull
  public final TextView slUnlockText;

  private SlrItemInviteFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SLREmptyStatusView slEmptyView, @NonNull TextView slFriendsText,
      @NonNull TextView slNoFriendsText, @NonNull ConstraintLayout slShareLink,
      @NonNull ImageView slShareLinkIcon, @NonNull TextView slShareLinkText,
      @NonNull ConstraintLayout slUnlock, @NonNull TextView slUnlockDescription,
      @NonNull ImageView slUnlockIcon, @NonNull TextView slUnlockText) {
    this.rootView = rootView;
    this.slEmptyView = slEmptyView;
    this.slFriendsText = slFriendsText;
    this.slNoFriendsText = slNoFriendsText;
    this.slShareLink = slShareLink;
    this.slShareLinkIcon = slShareLinkIcon;
    this.slShareLinkText = slShareLinkText;
    this.slUnlock = slUnlock;
    this.slUnlockDescription = slUnlockDescription;
    this.slUnlockIcon = slUnlockIcon;
    this.slUnlockText = slUnlockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is built without a container's layout parameters and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView below; with a non-null parent the
    // root is attached only after inflation succeeds, and bind runs in either case.
    View root = inflater.inflate(R.layout.slr_item_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemInviteFriendsBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order from slEmptyView to slUnlockText, and id is set before each
    // lookup; if the first six are found and slUnlock is not, the break leaves id equal to
    // R.id.slUnlock and the message names that view.
    missingId: {
      id = R.id.slEmptyView;
      SLREmptyStatusView slEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyView == null) {
        break missingId;
      }

      id = R.id.slFriendsText;
      TextView slFriendsText = ViewBindings.findChildViewById(rootView, id);
      if (slFriendsText == null) {
        break missingId;
      }

      id = R.id.slNoFriendsText;
      TextView slNoFriendsText = ViewBindings.findChildViewById(rootView, id);
      if (slNoFriendsText == null) {
        break missingId;
      }

      id = R.id.slShareLink;
      ConstraintLayout slShareLink = ViewBindings.findChildViewById(rootView, id);
      if (slShareLink == null) {
        break missingId;
      }

      id = R.id.slShareLinkIcon;
      ImageView slShareLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (slShareLinkIcon == null) {
        break missingId;
      }

      id = R.id.slShareLinkText;
      TextView slShareLinkText = ViewBindings.findChildViewById(rootView, id);
      if (slShareLinkText == null) {
        break missingId;
      }

      id = R.id.slUnlock;
      ConstraintLayout slUnlock = ViewBindings.findChildViewById(rootView, id);
      if (slUnlock == null) {
        break missingId;
      }

      id = R.id.slUnlockDescription;
      TextView slUnlockDescription = ViewBindings.findChildViewById(rootView, id);
      if (slUnlockDescription == null) {
        break missingId;
      }

      id = R.id.slUnlockIcon;
      ImageView slUnlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (slUnlockIcon == null) {
        break missingId;
      }

      id = R.id.slUnlockText;
      TextView slUnlockText = ViewBindings.findChildViewById(rootView, id);
      if (slUnlockText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException, after all ten lookups have succeeded.
      return new SlrItemInviteFriendsBinding((ConstraintLayout) rootView, slEmptyView, slFriendsText,
          slNoFriendsText, slShareLink, slShareLinkIcon, slShareLinkText, slUnlock,
          slUnlockDescription, slUnlockIcon, slUnlockText);
    }
    // getResourceName yields the package:id/name form used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
