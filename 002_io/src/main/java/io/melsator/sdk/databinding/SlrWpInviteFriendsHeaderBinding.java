/*
 * Binds eleven child views of a header layout with a ConstraintLayout root. These include two
 * nested ConstraintLayout containers, an SLREmptyStatusView, and several text and image views.
 * Both inflate overloads create the tree detached, optionally attach it, and delegate to bind.
 * bind looks up every child by id in field order and returns a binding only when all eleven are
 * present; otherwise it throws, naming the first missing id.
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

public final class SlrWpInviteFriendsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final SLREmptyStatusView slEmptyView;

  @NonNull
  public final TextView slFriendsText;

  @NonNull
  public final TextView slNoFriendsText;

  /**
   * This nested ConstraintLayout is found by id below the root, so it is a separate view from
   * rootView even though it has the same type.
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

  private SlrWpInviteFriendsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView4, @NonNull SLREmptyStatusView slEmptyView,
      @NonNull TextView slFriendsText, @NonNull TextView slNoFriendsText,
      @NonNull ConstraintLayout slShareLink, @NonNull ImageView slShareLinkIcon,
      @NonNull TextView slShareLinkText, @NonNull ConstraintLayout slUnlock,
      @NonNull TextView slUnlockDescription, @NonNull ImageView slUnlockIcon,
      @NonNull TextView slUnlockText) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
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
  public static SlrWpInviteFriendsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrWpInviteFriendsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; attachToRoot false
    // defers attaching to the addView below. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.slr_wp_invite_friends_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrWpInviteFriendsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id on the first view not found. For
    // example, if every view through slShareLinkText exists but slUnlock does not, id is
    // R.id.slUnlock and the last three lookups are skipped.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.slEmptyView;
      // The generic lookup casts to the declared type, so a view with this id but of another class
      // fails with ClassCastException rather than the missing-view exception.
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

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException after
      // all eleven children were found.
      return new SlrWpInviteFriendsHeaderBinding((ConstraintLayout) rootView, imageView4,
          slEmptyView, slFriendsText, slNoFriendsText, slShareLink, slShareLinkIcon, slShareLinkText,
          slUnlock, slUnlockDescription, slUnlockIcon, slUnlockText);
    }
    // getResourceName turns the stored id into a name of the form package:id/entry, which is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
