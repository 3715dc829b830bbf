/*
 * Binds a ConstraintLayout-rooted screen with a text input, an info label, an incorrect-entry
 * title, a resend label with its action button, and an included toolbar. inflate creates the
 * layout without attaching it, adds it to parent only when attachToParent is true, and binds
 * against the layout's own root. bind looks the views up in field order, turns the toolbar view
 * into a nested binding, and throws on the first missing id.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_auth_verify_pin; every field is non-null once bind returns.
 */
public final class SlrFragmentAuthVerifyPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView slIncorrectPinTitleTV;

  @NonNull
  public final MaterialTextView slInfoLabelTV;

  @NonNull
  public final TextInputEditText slInputET;

  @NonNull
  public final MaterialButton slResendActionBT;

  @NonNull
  public final MaterialTextView slResendLabelTV;

  /**
   * Holds a binding for the included toolbar layout rather than the toolbar view itself.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentAuthVerifyPinBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView slIncorrectPinTitleTV, @NonNull MaterialTextView slInfoLabelTV, @NonNull TextInputEditText slInputET, @NonNull MaterialButton slResendActionBT, @NonNull MaterialTextView slResendLabelTV, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slIncorrectPinTitleTV = slIncorrectPinTitleTV;
    this.slInfoLabelTV = slInfoLabelTV;
    this.slInputET = slInputET;
    this.slResendActionBT = slResendActionBT;
    this.slResendLabelTV = slResendLabelTV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthVerifyPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthVerifyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view separately keeps the returned root as
    // the layout's ConstraintLayout; attaching during inflation would return parent instead.
    View root = inflater.inflate(R.layout.slr_fragment_auth_verify_pin, parent, false);
    if (attachToParent) {
      // parent must be non-null here; attachToParent true with a null parent throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthVerifyPinBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Each step stores its id first; for example, a layout lacking slResendActionBT reports that
    // name, after the three earlier views were already found.
    missingId: {
      id = R.id.slIncorrectPinTitleTV;
      MaterialTextView slIncorrectPinTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slIncorrectPinTitleTV == null) {
        break missingId;
      }

      id = R.id.slInfoLabelTV;
      MaterialTextView slInfoLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (slInfoLabelTV == null) {
        break missingId;
      }

      id = R.id.slInputET;
      TextInputEditText slInputET = ViewBindings.findChildViewById(rootView, id);
      if (slInputET == null) {
        break missingId;
      }

      id = R.id.slResendActionBT;
      MaterialButton slResendActionBT = ViewBindings.findChildViewById(rootView, id);
      if (slResendActionBT == null) {
        break missingId;
      }

      id = R.id.slResendLabelTV;
      MaterialTextView slResendLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (slResendLabelTV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // toolbar is the last lookup, so its nested bind runs only after all five other views have
      // been found.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentAuthVerifyPinBinding((ConstraintLayout) rootView, slIncorrectPinTitleTV, slInfoLabelTV, slInputET, slResendActionBT, slResendLabelTV, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
