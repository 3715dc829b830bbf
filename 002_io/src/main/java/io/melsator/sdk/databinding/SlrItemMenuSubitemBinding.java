/*
 * Binds a menu sub-item row, exposing its ConstraintLayout root and six descendants: a nested
 * ConstraintLayout, a plain View, a FrameLayout, an AppCompatImageView, a NotificationBadge and a
 * MaterialTextView. Both inflate overloads load the layout and pass the root to bind. bind finds
 * each descendant by id in field order and either builds the binding or throws naming the first id
 * that is missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.NotificationBadge;
import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_menu_subitem; every field is non-null once bind returns.
 */
public final class SlrItemMenuSubitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate view from rootView, because findChildViewById never returns the root itself.
   */
  @NonNull
  public final ConstraintLayout slContainer;

  /**
   * Typed as plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View slItemView;

  @NonNull
  public final FrameLayout slLableContainer;

  @NonNull
  public final AppCompatImageView slMenuSubitemIcon;

  @NonNull
  public final NotificationBadge slMenuSubitemIconBadge;

  @NonNull
  public final MaterialTextView slMenuSubitemLabelTV;

  /**
   * Private; bind reaches it only after all six lookups returned views.
   */
  private SlrItemMenuSubitemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout slContainer, @NonNull View slItemView, @NonNull FrameLayout slLableContainer, @NonNull AppCompatImageView slMenuSubitemIcon, @NonNull NotificationBadge slMenuSubitemIconBadge, @NonNull MaterialTextView slMenuSubitemLabelTV) {
    this.rootView = rootView;
    this.slContainer = slContainer;
    this.slItemView = slItemView;
    this.slLableContainer = slLableContainer;
    this.slMenuSubitemIcon = slMenuSubitemIcon;
    this.slMenuSubitemIconBadge = slMenuSubitemIconBadge;
    this.slMenuSubitemLabelTV = slMenuSubitemLabelTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemMenuSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is not attached and root layout attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static SlrItemMenuSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the row's own root for bind; a given parent still supplies layout
    // params, and the attaching happens below.
    View root = inflater.inflate(R.layout.slr_item_menu_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If slItemView and the badge are both missing, only R.id.slItemView is reported, because the
   * badge lookup is never reached.
   */
  @NonNull
  public static SlrItemMenuSubitemBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // The only way past this block is a break on a failed lookup.
    missingId: {
      id = R.id.slContainer;
      ConstraintLayout slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.slItemView;
      View slItemView = ViewBindings.findChildViewById(rootView, id);
      if (slItemView == null) {
        break missingId;
      }

      id = R.id.slLableContainer;
      FrameLayout slLableContainer = ViewBindings.findChildViewById(rootView, id);
      if (slLableContainer == null) {
        break missingId;
      }

      id = R.id.slMenuSubitemIcon;
      AppCompatImageView slMenuSubitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (slMenuSubitemIcon == null) {
        break missingId;
      }

      id = R.id.slMenuSubitemIconBadge;
      // Cast at this assignment, so a view with this id that is not a NotificationBadge throws
      // ClassCastException.
      NotificationBadge slMenuSubitemIconBadge = ViewBindings.findChildViewById(rootView, id);
      if (slMenuSubitemIconBadge == null) {
        break missingId;
      }

      id = R.id.slMenuSubitemLabelTV;
      MaterialTextView slMenuSubitemLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (slMenuSubitemLabelTV == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemMenuSubitemBinding((ConstraintLayout) rootView, slContainer, slItemView, slLableContainer, slMenuSubitemIcon, slMenuSubitemIconBadge, slMenuSubitemLabelTV);
    }
    // getResourceName turns the failing id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
