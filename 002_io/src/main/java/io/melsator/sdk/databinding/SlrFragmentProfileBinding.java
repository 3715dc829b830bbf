package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.OptionButton;
import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_profile; every field is non-null once bind returns.
 */
public final class SlrFragmentProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final OptionButton profileAlertsButton;

  @NonNull
  public final FragmentContainerView profileEditContainer;

  @NonNull
  public final OptionButton profileSoundsButton;

  @NonNull
  public final OptionButton profileStatusButton;

  private SlrFragmentProfileBinding(@NonNull NestedScrollView rootView, @NonNull OptionButton profileAlertsButton, @NonNull FragmentContainerView profileEditContainer, @NonNull OptionButton profileSoundsButton, @NonNull OptionButton profileStatusButton) {
    this.rootView = rootView;
    this.profileAlertsButton = profileAlertsButton;
    this.profileEditContainer = profileEditContainer;
    this.profileSoundsButton = profileSoundsButton;
    this.profileStatusButton = profileStatusButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentProfileBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.profileAlertsButton;
      OptionButton profileAlertsButton = ViewBindings.findChildViewById(rootView, id);
      if (profileAlertsButton == null) {
        break missingId;
      }

      id = R.id.profileEditContainer;
      FragmentContainerView profileEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEditContainer == null) {
        break missingId;
      }

      id = R.id.profileSoundsButton;
      OptionButton profileSoundsButton = ViewBindings.findChildViewById(rootView, id);
      if (profileSoundsButton == null) {
        break missingId;
      }

      id = R.id.profileStatusButton;
      OptionButton profileStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (profileStatusButton == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentProfileBinding((NestedScrollView) rootView, profileAlertsButton, profileEditContainer, profileSoundsButton, profileStatusButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
