/*
 * Binds the phone contact row layout: a ShapeableImageView, an invite MaterialButton and a name
 * MaterialTextView, each fetched by id beneath the root. inflate creates the row and forwards it
 * to bind. bind stops at the first id it cannot find and throws with its resource name; otherwise
 * it wraps the three views with the root cast to ConstraintLayout.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_phone_contact; every field is non-null once bind returns.
 */
public final class SlrItemPhoneContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView slPhoneContactIV;

  /**
   * This binding attaches no listener to the button; click handling must be set on this field by
   * whoever uses the binding.
   */
  @NonNull
  public final MaterialButton slPhoneContactInviteBtn;

  @NonNull
  public final MaterialTextView slPhoneContactNameTV;

  private SlrItemPhoneContactBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView slPhoneContactIV, @NonNull MaterialButton slPhoneContactInviteBtn, @NonNull MaterialTextView slPhoneContactNameTV) {
    this.rootView = rootView;
    this.slPhoneContactIV = slPhoneContactIV;
    this.slPhoneContactInviteBtn = slPhoneContactInviteBtn;
    this.slPhoneContactNameTV = slPhoneContactNameTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemPhoneContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemPhoneContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the inflater returns the row itself and not the parent;
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.slr_item_phone_contact, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemPhoneContactBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // The lookup order is image, button, then name. If both the button and the name are absent,
    // the second check breaks with id on slPhoneContactInviteBtn, and the name is never tried.
    missingId: {
      id = R.id.slPhoneContactIV;
      ShapeableImageView slPhoneContactIV = ViewBindings.findChildViewById(rootView, id);
      if (slPhoneContactIV == null) {
        break missingId;
      }

      id = R.id.slPhoneContactInviteBtn;
      MaterialButton slPhoneContactInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (slPhoneContactInviteBtn == null) {
        break missingId;
      }

      id = R.id.slPhoneContactNameTV;
      MaterialTextView slPhoneContactNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slPhoneContactNameTV == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemPhoneContactBinding((ConstraintLayout) rootView, slPhoneContactIV, slPhoneContactInviteBtn, slPhoneContactNameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resolved name, for example one ending in
    // id/slPhoneContactNameTV when only the name view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
