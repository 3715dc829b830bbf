/*
 * Binds the profile edit layout, a LinearLayout root with a logout button, a text input layout, an
 * avatar image, a name field and an included toolbar. inflate loads the layout and delegates to
 * bind. bind resolves the five children by id in a fixed order and throws with the name of the
 * first missing one. The toolbar view it finds is handed to SlrToolbarLayoutBinding.bind, so this
 * binding holds a nested binding for it rather than a plain view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.melsator.sdk.R;

public final class SlrFragmentProfileEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final TextInputLayout outlinedTextInputLayout;

  @NonNull
  public final AppCompatImageView slProfileAvatar;

  @NonNull
  public final TextInputEditText slProfileName;

  /**
   * The toolbar's own views are reached through this nested binding, not through fields of this
   * class.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton logoutButton, @NonNull TextInputLayout outlinedTextInputLayout,
      @NonNull AppCompatImageView slProfileAvatar, @NonNull TextInputEditText slProfileName,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
    this.outlinedTextInputLayout = outlinedTextInputLayout;
    this.slProfileAvatar = slProfileAvatar;
    this.slProfileName = slProfileName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, with parent used only for layout
    // params. Attaching, when requested, is done by hand just after.
    View root = inflater.inflate(R.layout.slr_fragment_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentProfileEditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Same labeled-block pattern as the other bindings: a null lookup breaks out with id set to
    // that view's id. For example, if the avatar is missing, id holds R.id.slProfileAvatar when
    // the throw runs.
    missingId: {
      id = R.id.logoutButton;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.outlined_text_input_layout;
      TextInputLayout outlinedTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (outlinedTextInputLayout == null) {
        break missingId;
      }

      id = R.id.slProfileAvatar;
      AppCompatImageView slProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (slProfileAvatar == null) {
        break missingId;
      }

      id = R.id.slProfileName;
      TextInputEditText slProfileName = ViewBindings.findChildViewById(rootView, id);
      if (slProfileName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is only passed on to the nested bind. Anything thrown
      // inside SlrToolbarLayoutBinding.bind is not caught here and does not go through the
      // missing-id message below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // The root must be a LinearLayout; another type fails at this cast with ClassCastException.
      return new SlrFragmentProfileEditBinding((LinearLayout) rootView, logoutButton,
          outlinedTextInputLayout, slProfileAvatar, slProfileName, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
