/*
 * Binds a ConstraintLayout-rooted screen with two text inputs, a picker button, a next button, a
 * disclaimer text and an included toolbar. inflate builds the layout detached, attaches it only
 * when asked, and then passes the layout's own root to bind. bind resolves the ids in order, wraps
 * the toolbar view in its own binding, and returns only when every view is found, so the fields
 * are usable as soon as a binding exists.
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
import io.melsator.sdk.auth.verifyphone.PickerButton;

/**
 * Holds the views of slr_fragment_auth_verify_phone; every field is non-null once bind returns.
 */
public final class SlrFragmentAuthVerifyPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputEditText inputPrefix;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final PickerButton pickerButton;

  /**
   * Not a view but the binding built for the included toolbar layout, so callers reach the
   * toolbar's views through it.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  @NonNull
  public final MaterialTextView tosDisclaimerLink;

  private SlrFragmentAuthVerifyPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText input, @NonNull TextInputEditText inputPrefix, @NonNull MaterialButton nextButton, @NonNull PickerButton pickerButton, @NonNull SlrToolbarLayoutBinding toolbar, @NonNull MaterialTextView tosDisclaimerLink) {
    this.rootView = rootView;
    this.input = input;
    this.inputPrefix = inputPrefix;
    this.nextButton = nextButton;
    this.pickerButton = pickerButton;
    this.toolbar = toolbar;
    this.tosDisclaimerLink = tosDisclaimerLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the layout's root take layout params suited to
    // parent without being added to it yet.
    View root = inflater.inflate(R.layout.slr_fragment_auth_verify_phone, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; inflate(inflater, null, true)
      // fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthVerifyPhoneBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // id tracks the view being looked up, so if input is found but inputPrefix is not, the
    // exception names inputPrefix and the remaining lookups are skipped.
    missingId: {
      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputPrefix;
      TextInputEditText inputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (inputPrefix == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pickerButton;
      PickerButton pickerButton = ViewBindings.findChildViewById(rootView, id);
      if (pickerButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before tosDisclaimerLink is checked, so any failure inside
      // SlrToolbarLayoutBinding.bind surfaces ahead of a missing disclaimer view.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      id = R.id.tosDisclaimerLink;
      MaterialTextView tosDisclaimerLink = ViewBindings.findChildViewById(rootView, id);
      if (tosDisclaimerLink == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentAuthVerifyPhoneBinding((ConstraintLayout) rootView, input, inputPrefix, nextButton, pickerButton, binding_toolbar, tosDisclaimerLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
