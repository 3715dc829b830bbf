/*
 * Inflates or wraps slr_fragment_profile_sounds, exposing three OptionSwitch views and a nested
 * toolbar binding. The inflate overloads build the view tree and hand it to bind. bind finds each
 * id in a fixed order, wraps the toolbar view in SlrToolbarLayoutBinding and throws, naming the
 * first id it could not find. The fields are final and set only by the private constructor.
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

import io.melsator.common.views.OptionSwitch;
import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_profile_sounds; every field is non-null once bind returns.
 */
public final class SlrFragmentProfileSoundsBinding implements ViewBinding {
  /**
   * Top ConstraintLayout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OptionSwitch slSwitchArrivingFriends;

  @NonNull
  public final OptionSwitch slSwitchIncomingCalls;

  @NonNull
  public final OptionSwitch slSwitchNewMessages;

  /**
   * The toolbar is kept as its own binding; its inner views are reached through this field.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  /**
   * Only bind creates instances, so every field here has passed its null check.
   */
  private SlrFragmentProfileSoundsBinding(@NonNull ConstraintLayout rootView, @NonNull OptionSwitch slSwitchArrivingFriends, @NonNull OptionSwitch slSwitchIncomingCalls, @NonNull OptionSwitch slSwitchNewMessages, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slSwitchArrivingFriends = slSwitchArrivingFriends;
    this.slSwitchIncomingCalls = slSwitchIncomingCalls;
    this.slSwitchNewMessages = slSwitchNewMessages;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root instead of parent, which bind requires.
    View root = inflater.inflate(R.layout.slr_fragment_profile_sounds, parent, false);
    // When true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentProfileSoundsBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slSwitchArrivingFriends;
      // findChildViewById searches below rootView, not rootView itself. A view of a class other
      // than OptionSwitch under this id throws ClassCastException at this assignment.
      OptionSwitch slSwitchArrivingFriends = ViewBindings.findChildViewById(rootView, id);
      if (slSwitchArrivingFriends == null) {
        break missingId;
      }

      id = R.id.slSwitchIncomingCalls;
      OptionSwitch slSwitchIncomingCalls = ViewBindings.findChildViewById(rootView, id);
      if (slSwitchIncomingCalls == null) {
        break missingId;
      }

      id = R.id.slSwitchNewMessages;
      OptionSwitch slSwitchNewMessages = ViewBindings.findChildViewById(rootView, id);
      if (slSwitchNewMessages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A plain View is enough here, since it is only passed to the toolbar binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // What this call throws propagates unchanged, apart from the missing-id path below.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentProfileSoundsBinding((ConstraintLayout) rootView, slSwitchArrivingFriends, slSwitchIncomingCalls, slSwitchNewMessages, binding_toolbar);
    }
    // Example: if all three switches exist but the toolbar does not, id holds the toolbar id and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
