/*
 * Inflates or wraps slr_promotion_popup_6_1, whose FrameLayout root holds one required
 * AppCompatImageView. Both inflate overloads end in bind, which throws naming slImagePromotion if
 * it is absent and otherwise returns a binding over the cast root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_promotion_popup_6_1; every field is non-null once bind returns.
 */
public final class SlrPromotionPopup61Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView slImagePromotion;

  private SlrPromotionPopup61Binding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView slImagePromotion) {
    this.rootView = rootView;
    this.slImagePromotion = slImagePromotion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Typed as FrameLayout, so callers get the root's class without a cast.
    return rootView;
  }

  @NonNull
  public static SlrPromotionPopup61Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until it is added to a
    // container with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPromotionPopup61Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. addView attaches it afterwards and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_promotion_popup_6_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPromotionPopup61Binding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // With only one lookup, slImagePromotion is the only id that can reach the exception.
    missingId: {
      id = R.id.slImagePromotion;
      AppCompatImageView slImagePromotion = ViewBindings.findChildViewById(rootView, id);
      if (slImagePromotion == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrPromotionPopup61Binding((FrameLayout) rootView, slImagePromotion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
