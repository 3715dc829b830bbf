/*
 * Wraps the views of the user-name sign-in screen layout so callers reach them through typed
 * fields instead of repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing view to bind. Both routes end in bind, which finds each required
 * child by id, wraps the nested toolbar in its own binding, and fails with the missing view's
 * resource name if any lookup returns null.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrFragmentAuthUserNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView infoLabelTV;

  @NonNull
  public final AppCompatEditText inputET;

  @NonNull
  public final AppCompatImageView logoIcon;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final SlrLayoutAuthToolbarBinding toolbar;

  private SlrFragmentAuthUserNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView infoLabelTV,
      @NonNull AppCompatEditText inputET, @NonNull AppCompatImageView logoIcon,
      @NonNull MaterialButton nextButton, @NonNull AppCompatTextView titleTV,
      @NonNull SlrLayoutAuthToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.infoLabelTV = infoLabelTV;
    this.inputET = inputET;
    this.logoIcon = logoIcon;
    this.nextButton = nextButton;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, because inflating with
    // attach set to true would return the parent rather than the layout root, and bind needs the
    // root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.slr_fragment_auth_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthUserNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block reports exactly that view.
    missingId: {
      id = R.id.infoLabelTV;
      AppCompatTextView infoLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelTV == null) {
        break missingId;
      }

      id = R.id.inputET;
      AppCompatEditText inputET = ViewBindings.findChildViewById(rootView, id);
      if (inputET == null) {
        break missingId;
      }

      id = R.id.logoIcon;
      AppCompatImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is an included layout, so it is found as a plain View and handed to its own
      // binding's bind, which does its own checks on the toolbar's children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrLayoutAuthToolbarBinding binding_toolbar = SlrLayoutAuthToolbarBinding.bind(toolbar);

      // The container field is the root view itself, not a separate child, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new SlrFragmentAuthUserNameBinding((ConstraintLayout) rootView, container,
          infoLabelTV, inputET, logoIcon, nextButton, titleTV, binding_toolbar);
    }
    // getResourceName turns the numeric id into its resource name so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
