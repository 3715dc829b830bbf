/*
 * Binds the slr_promotion_size layout, whose root is a MaterialCardView containing one required
 * text view, slTitle. Callers inflate it with or without a parent and may attach it; the inflated
 * root then passes through bind, which confirms that slTitle exists.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.melsator.sdk.R;

public final class SlrPromotionSizeBinding implements ViewBinding {
  /**
   * Typed as the card itself so callers get card methods from getRoot without casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView slTitle;

  private SlrPromotionSizeBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView slTitle) {
    this.rootView = rootView;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPromotionSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_promotion_size, parent, false);
    // Only runs when attachToParent is true, which then needs a non-null parent; bind still
    // receives the inflated root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPromotionSizeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.slTitle;
      AppCompatTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // Reached only when slTitle was found; rootView must be a MaterialCardView or the cast
      // throws ClassCastException.
      return new SlrPromotionSizeBinding((MaterialCardView) rootView, slTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
