package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_profile_switch; every field is non-null once bind returns.
 */
public final class SlrFragmentProfileSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial slSettingSwitch;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentProfileSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchMaterial slSettingSwitch, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slSettingSwitch = slSettingSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_profile_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentProfileSwitchBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slSettingSwitch;
      SwitchMaterial slSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (slSettingSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentProfileSwitchBinding((ConstraintLayout) rootView, slSettingSwitch, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
