/*
 * Binds the slr_promotion_price layout's two text views and image view, slCentTV, slImage and
 * slPriceTV. inflate adds the layout's content directly to a required parent and binds that
 * parent, so getRoot returns the parent. bind can also be run on its own against any view that
 * already contains these IDs.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrPromotionPriceBinding implements ViewBinding {
  /**
   * Kept as a plain View because the root can be any parent the content was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView slCentTV;

  @NonNull
  public final AppCompatImageView slImage;

  @NonNull
  public final AppCompatTextView slPriceTV;

  private SlrPromotionPriceBinding(@NonNull View rootView, @NonNull AppCompatTextView slCentTV,
      @NonNull AppCompatImageView slImage, @NonNull AppCompatTextView slPriceTV) {
    this.rootView = rootView;
    this.slCentTV = slCentTV;
    this.slImage = slImage;
    this.slPriceTV = slPriceTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionPriceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no parentless inflate, since the content is only ever attached to a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_promotion_price, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPromotionPriceBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be reported.
    int id;
    // Checked in the order slCentTV, slImage, slPriceTV; the first one missing is the one named in
    // the exception, even if later ones are missing too.
    missingId: {
      id = R.id.slCentTV;
      AppCompatTextView slCentTV = ViewBindings.findChildViewById(rootView, id);
      if (slCentTV == null) {
        break missingId;
      }

      id = R.id.slImage;
      AppCompatImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      id = R.id.slPriceTV;
      AppCompatTextView slPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (slPriceTV == null) {
        break missingId;
      }

      return new SlrPromotionPriceBinding(rootView, slCentTV, slImage, slPriceTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
