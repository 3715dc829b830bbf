/*
 * Holds typed references to the icon and label of the slr_layout_button_with_icon layout, whose
 * root is a MaterialCardView. Inflating passes the root to bind, which searches the root's
 * descendants for slButtonIV and then slButtonTV. bind throws a NullPointerException naming the
 * first missing id, and calls the private constructor only when both views exist, so neither field
 * is ever null.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.melsator.sdk.R;

public final class SlrLayoutButtonWithIconBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView slButtonIV;

  @NonNull
  public final AppCompatTextView slButtonTV;

  private SlrLayoutButtonWithIconBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView slButtonIV, @NonNull AppCompatTextView slButtonTV) {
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
  public static SlrLayoutButtonWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout attributes set on the card in XML are not applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLayoutButtonWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_layout_button_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLayoutButtonWithIconBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.slButtonIV;
      AppCompatImageView slButtonIV = ViewBindings.findChildViewById(rootView, id);
      if (slButtonIV == null) {
        break missingId;
      }

      id = R.id.slButtonTV;
      AppCompatTextView slButtonTV = ViewBindings.findChildViewById(rootView, id);
      if (slButtonTV == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView. Only the two children are searched for by id,
      // so the card can never be the view reported as missing.
      return new SlrLayoutButtonWithIconBinding((MaterialCardView) rootView, slButtonIV, slButtonTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
