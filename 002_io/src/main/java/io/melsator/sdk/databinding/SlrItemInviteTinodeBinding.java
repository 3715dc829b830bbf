/*
 * Binds an invite row, giving typed access to its ConstraintLayout root, a ShapeableImageView
 * avatar, an AppCompatCheckBox and two MaterialTextView children. The inflate overloads load the
 * layout and hand the root to bind. bind looks up the four children in field order and either
 * builds the binding or throws naming the first id it could not find. The binding only holds the
 * references; checkbox state and text are left to its users.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_invite_tinode; every field is non-null once bind returns.
 */
public final class SlrItemInviteTinodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView messagingInviteAvatar;

  @NonNull
  public final AppCompatCheckBox messagingInviteCheck;

  @NonNull
  public final MaterialTextView messagingInviteName;

  @NonNull
  public final MaterialTextView messagingInviteStatus;

  /**
   * Called only by bind after all four lookups succeeded.
   */
  private SlrItemInviteTinodeBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView messagingInviteAvatar, @NonNull AppCompatCheckBox messagingInviteCheck, @NonNull MaterialTextView messagingInviteName, @NonNull MaterialTextView messagingInviteStatus) {
    this.rootView = rootView;
    this.messagingInviteAvatar = messagingInviteAvatar;
    this.messagingInviteCheck = messagingInviteCheck;
    this.messagingInviteName = messagingInviteName;
    this.messagingInviteStatus = messagingInviteStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemInviteTinodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and root layout attributes go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemInviteTinodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row's root rather than the parent; with
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.slr_item_invite_tinode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order fixes which id is reported; a layout missing both the checkbox and the status
   * reports only messagingInviteCheck.
   */
  @NonNull
  public static SlrItemInviteTinodeBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // break missingId skips the return below, so falling past this block means a lookup failed.
    missingId: {
      id = R.id.messagingInviteAvatar;
      ShapeableImageView messagingInviteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messagingInviteAvatar == null) {
        break missingId;
      }

      id = R.id.messagingInviteCheck;
      // The generic result is cast at this assignment; a view with this id that is not an
      // AppCompatCheckBox throws ClassCastException.
      AppCompatCheckBox messagingInviteCheck = ViewBindings.findChildViewById(rootView, id);
      if (messagingInviteCheck == null) {
        break missingId;
      }

      id = R.id.messagingInviteName;
      MaterialTextView messagingInviteName = ViewBindings.findChildViewById(rootView, id);
      if (messagingInviteName == null) {
        break missingId;
      }

      id = R.id.messagingInviteStatus;
      MaterialTextView messagingInviteStatus = ViewBindings.findChildViewById(rootView, id);
      if (messagingInviteStatus == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemInviteTinodeBinding((ConstraintLayout) rootView, messagingInviteAvatar, messagingInviteCheck, messagingInviteName, messagingInviteStatus);
    }
    // id still holds the lookup that failed; getResourceName gives its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
