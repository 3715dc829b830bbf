/*
 * Wraps the slr_notification_button layout, a MaterialCardView root holding one image view and one
 * text view. inflate builds the tree, and bind resolves both children or throws on the first id it
 * cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_notification_button; every field is non-null once bind returns.
 */
public final class SlrNotificationButtonBinding implements ViewBinding {
  /**
   * The card root, returned by getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView slButtonIV;

  @NonNull
  public final MaterialTextView slButtonTV;

  private SlrNotificationButtonBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView slButtonIV, @NonNull MaterialTextView slButtonTV) {
    this.rootView = rootView;
    this.slButtonIV = slButtonIV;
    this.slButtonTV = slButtonTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrNotificationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is not attached and its layout attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrNotificationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the inflater return the card itself; attaching follows only when asked.
    View root = inflater.inflate(R.layout.slr_notification_button, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrNotificationButtonBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // slButtonIV is checked before slButtonTV, so when both are absent the message names
    // slButtonIV.
    missingId: {
      id = R.id.slButtonIV;
      AppCompatImageView slButtonIV = ViewBindings.findChildViewById(rootView, id);
      if (slButtonIV == null) {
        break missingId;
      }

      id = R.id.slButtonTV;
      MaterialTextView slButtonTV = ViewBindings.findChildViewById(rootView, id);
      if (slButtonTV == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrNotificationButtonBinding((MaterialCardView) rootView, slButtonIV, slButtonTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial holder is ever returned: an absent child always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
