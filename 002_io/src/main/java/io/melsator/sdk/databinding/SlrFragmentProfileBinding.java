/*
 * Inflates or wraps slr_fragment_profile and keeps typed references to its LinearLayout root,
 * three MaterialButtons and a FragmentContainerView. The inflate overloads create the tree and
 * pass it to bind. bind resolves each id with View.findViewById in the listed order and either
 * builds the binding or throws, naming the first id missing. No state is shared beyond the final
 * fields set once here.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

/**
 * View binding for the slr_fragment_profile layout: the editor container and the settings buttons.
 */
public final class SlrFragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton profileAlertsButton;

  /**
   * A FragmentContainerView; this class only holds the reference and does not manage what it
   * contains.
   */
  @NonNull
  public final FragmentContainerView profileEditContainer;

  @NonNull
  public final MaterialButton profileSoundsButton;

  @NonNull
  public final MaterialButton profileStatusButton;

  /**
   * Private; only bind calls it, with every view already found.
   */
  private SlrFragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton profileAlertsButton, @NonNull FragmentContainerView profileEditContainer, @NonNull MaterialButton profileSoundsButton, @NonNull MaterialButton profileStatusButton) {
    this.rootView = rootView;
    this.profileAlertsButton = profileAlertsButton;
    this.profileEditContainer = profileEditContainer;
    this.profileSoundsButton = profileSoundsButton;
    this.profileStatusButton = profileStatusButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the inflated root, not parent, so bind sees the LinearLayout it
    // casts below.
    View root = inflater.inflate(R.layout.slr_fragment_profile, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentProfileBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.profileAlertsButton;
      // View.findViewById checks rootView itself as well as its descendants. The result is cast to
      // MaterialButton here, so a different view class under this id throws ClassCastException.
      MaterialButton profileAlertsButton = rootView.findViewById(id);
      if (profileAlertsButton == null) {
        break missingId;
      }

      id = R.id.profileEditContainer;
      FragmentContainerView profileEditContainer = rootView.findViewById(id);
      if (profileEditContainer == null) {
        break missingId;
      }

      id = R.id.profileSoundsButton;
      MaterialButton profileSoundsButton = rootView.findViewById(id);
      if (profileSoundsButton == null) {
        break missingId;
      }

      id = R.id.profileStatusButton;
      MaterialButton profileStatusButton = rootView.findViewById(id);
      if (profileStatusButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new SlrFragmentProfileBinding((LinearLayout) rootView, profileAlertsButton, profileEditContainer, profileSoundsButton, profileStatusButton);
    }
    // Example: with profileEditContainer missing, the block exits after the second lookup, and id
    // names profileEditContainer, whatever the two later buttons' state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
