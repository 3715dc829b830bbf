/*
 * Inflates or wraps slr_fragment_profile_switch, giving typed access to its LinearLayout root, a
 * SwitchMaterial and a MaterialToolbar. bind looks up both ids in order with View.findViewById and
 * either returns the binding or throws, naming the first id missing; the inflate overloads lead
 * into it.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import io.melsator.sdk.R;

/**
 * View binding for the slr_fragment_profile_switch layout: the overlay toolbar and the setting switch.
 */
public final class SlrFragmentProfileSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial slSettingSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; reached only from bind after both views were found.
   */
  private SlrFragmentProfileSwitchBinding(@NonNull LinearLayout rootView, @NonNull SwitchMaterial slSettingSwitch, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.slSettingSwitch = slSettingSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent; parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.slr_fragment_profile_switch, parent, false);
    // true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentProfileSwitchBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.slSettingSwitch;
      SwitchMaterial slSettingSwitch = rootView.findViewById(id);
      if (slSettingSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Here the toolbar is a direct MaterialToolbar field, not a nested binding, so its subviews
      // are not exposed.
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new SlrFragmentProfileSwitchBinding((LinearLayout) rootView, slSettingSwitch, toolbar);
    }
    // If both views are missing, only slSettingSwitch is named, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
