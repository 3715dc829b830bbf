package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_promotion_send_to_button (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrPromotionSendToButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton slButton;

  @NonNull
  public final LinearLayout slSuccessLL;

  @NonNull
  public final MaterialTextView slSuccessTV;

  private SlrPromotionSendToButtonBinding(@NonNull View rootView, @NonNull MaterialButton slButton, @NonNull LinearLayout slSuccessLL, @NonNull MaterialTextView slSuccessTV) {
    this.rootView = rootView;
    this.slButton = slButton;
    this.slSuccessLL = slSuccessLL;
    this.slSuccessTV = slSuccessTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionSendToButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_promotion_send_to_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPromotionSendToButtonBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slButton;
      MaterialButton slButton = ViewBindings.findChildViewById(rootView, id);
      if (slButton == null) {
        break missingId;
      }

      id = R.id.slSuccessLL;
      LinearLayout slSuccessLL = ViewBindings.findChildViewById(rootView, id);
      if (slSuccessLL == null) {
        break missingId;
      }

      id = R.id.slSuccessTV;
      MaterialTextView slSuccessTV = ViewBindings.findChildViewById(rootView, id);
      if (slSuccessTV == null) {
        break missingId;
      }

      return new SlrPromotionSendToButtonBinding(rootView, slButton, slSuccessLL, slSuccessTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
