/*
 * Binds a chat notification row, exposing two AppCompatTextView children, a ShapeableImageView
 * icon and the ConstraintLayout root. The inflate overloads load the layout and hand its root to
 * bind. bind finds the three children by id and reuses the root as slNotification. If a child is
 * missing, bind throws a NullPointerException that names the first id it could not find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_notification_chat; every field is non-null once bind returns.
 */
public final class SlrItemNotificationChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slNotifDescriptionTV;

  @NonNull
  public final ShapeableImageView slNotifIconIV;

  @NonNull
  public final AppCompatTextView slNotifTitleTV;

  /**
   * Holds the root view itself, so it equals getRoot() rather than naming a nested layout.
   */
  @NonNull
  public final ConstraintLayout slNotification;

  /**
   * Reached only from bind, which passes the root for both rootView and slNotification.
   */
  private SlrItemNotificationChatBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView slNotifDescriptionTV, @NonNull ShapeableImageView slNotifIconIV, @NonNull AppCompatTextView slNotifTitleTV, @NonNull ConstraintLayout slNotification) {
    this.rootView = rootView;
    this.slNotifDescriptionTV = slNotifDescriptionTV;
    this.slNotifIconIV = slNotifIconIV;
    this.slNotifTitleTV = slNotifTitleTV;
    this.slNotification = slNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and root layout attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the row's own root; if attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.slr_item_notification_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the description exists but the icon does not, id holds R.id.slNotifIconIV when the block is
   * left, and the title is never looked up.
   */
  @NonNull
  public static SlrItemNotificationChatBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // The block is left only through break; three successful lookups return from inside it.
    missingId: {
      id = R.id.slNotifDescriptionTV;
      AppCompatTextView slNotifDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slNotifDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slNotifIconIV;
      // Cast at this assignment; a view with this id that is not a ShapeableImageView throws
      // ClassCastException.
      ShapeableImageView slNotifIconIV = ViewBindings.findChildViewById(rootView, id);
      if (slNotifIconIV == null) {
        break missingId;
      }

      id = R.id.slNotifTitleTV;
      AppCompatTextView slNotifTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slNotifTitleTV == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemNotificationChatBinding((ConstraintLayout) rootView, slNotifDescriptionTV, slNotifIconIV, slNotifTitleTV, (ConstraintLayout) rootView);
    }
    // getResourceName converts the failing id to its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
