/*
 * Binds the views of slr_item_notification_game_end: a ConstraintLayout root with seven required
 * descendants, all of them image views or text views. Inflation and binding run in one path,
 * inflate then bind. bind fails fast on the first missing id, so an instance exists only when
 * every view was found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_notification_game_end; every field is non-null once bind returns.
 */
public final class SlrItemNotificationGameEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slBackground;

  @NonNull
  public final AppCompatImageView slClose;

  @NonNull
  public final AppCompatImageView slMainIcon;

  @NonNull
  public final AppCompatTextView slPlay;

  @NonNull
  public final MaterialTextView slPresents;

  @NonNull
  public final AppCompatImageView slSponsorIcon;

  @NonNull
  public final MaterialTextView slSponsorText;

  private SlrItemNotificationGameEndBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView slBackground, @NonNull AppCompatImageView slClose, @NonNull AppCompatImageView slMainIcon, @NonNull AppCompatTextView slPlay, @NonNull MaterialTextView slPresents, @NonNull AppCompatImageView slSponsorIcon, @NonNull MaterialTextView slSponsorText) {
    this.rootView = rootView;
    this.slBackground = slBackground;
    this.slClose = slClose;
    this.slMainIcon = slMainIcon;
    this.slPlay = slPlay;
    this.slPresents = slPresents;
    this.slSponsorIcon = slSponsorIcon;
    this.slSponsorText = slSponsorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationGameEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view tree; the caller attaches getRoot() later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationGameEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the inflated root, not the parent,
    // which is the view bind expects to cast.
    View root = inflater.inflate(R.layout.slr_item_notification_game_end, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent; passing true with a null parent throws at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationGameEndBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Lookups run in field order, and a null at any step breaks to the throw below with id left at
    // the failing lookup.
    missingId: {
      id = R.id.slBackground;
      // The assignment to a typed local checks the found view's class, so a view of the wrong
      // class raises ClassCastException instead of a missing-id error.
      AppCompatImageView slBackground = ViewBindings.findChildViewById(rootView, id);
      if (slBackground == null) {
        break missingId;
      }

      id = R.id.slClose;
      AppCompatImageView slClose = ViewBindings.findChildViewById(rootView, id);
      if (slClose == null) {
        break missingId;
      }

      id = R.id.slMainIcon;
      AppCompatImageView slMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (slMainIcon == null) {
        break missingId;
      }

      id = R.id.slPlay;
      // slPlay is an AppCompatTextView while slPresents and slSponsorText are MaterialTextView;
      // the layout's classes must match these types.
      AppCompatTextView slPlay = ViewBindings.findChildViewById(rootView, id);
      if (slPlay == null) {
        break missingId;
      }

      id = R.id.slPresents;
      MaterialTextView slPresents = ViewBindings.findChildViewById(rootView, id);
      if (slPresents == null) {
        break missingId;
      }

      id = R.id.slSponsorIcon;
      AppCompatImageView slSponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorIcon == null) {
        break missingId;
      }

      id = R.id.slSponsorText;
      MaterialTextView slSponsorText = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorText == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemNotificationGameEndBinding((ConstraintLayout) rootView, slBackground, slClose, slMainIcon, slPlay, slPresents, slSponsorIcon, slSponsorText);
    }
    // Example: with slMainIcon missing after slBackground and slClose were found, id holds
    // R.id.slMainIcon, and its resource name in package:id/slMainIcon form goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The views found before the failure are discarded; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
