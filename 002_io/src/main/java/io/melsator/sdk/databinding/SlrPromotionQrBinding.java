/*
 * Binds the slr_promotion_qr layout, exposing slQrIV and slQrTitleTV. inflate writes the layout's
 * content into a required parent and binds that parent, so the returned binding's root is the
 * parent itself.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPromotionQrBinding implements ViewBinding {
  /**
   * Not cast to a layout type, so any parent view is accepted as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slQrIV;

  @NonNull
  public final MaterialTextView slQrTitleTV;

  private SlrPromotionQrBinding(@NonNull View rootView, @NonNull AppCompatImageView slQrIV,
      @NonNull MaterialTextView slQrTitleTV) {
    this.rootView = rootView;
    this.slQrIV = slQrIV;
    this.slQrTitleTV = slQrTitleTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionQrBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here is what makes the next call work: bind searches parent's children, which now
    // include the inflated views.
    inflater.inflate(R.layout.slr_promotion_qr, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPromotionQrBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be reported.
    int id;
    // If slQrIV is found but slQrTitleTV is not, id has moved on to R.id.slQrTitleTV and that name
    // goes into the exception message.
    missingId: {
      id = R.id.slQrIV;
      AppCompatImageView slQrIV = ViewBindings.findChildViewById(rootView, id);
      if (slQrIV == null) {
        break missingId;
      }

      id = R.id.slQrTitleTV;
      MaterialTextView slQrTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slQrTitleTV == null) {
        break missingId;
      }

      return new SlrPromotionQrBinding(rootView, slQrIV, slQrTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
