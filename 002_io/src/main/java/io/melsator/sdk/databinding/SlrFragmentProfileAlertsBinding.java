/*
 * Inflates or wraps slr_fragment_profile_alerts and holds its two OptionButton views plus a nested
 * toolbar binding. Both inflate overloads produce the view tree and then call bind. bind looks
 * each id up in order, wraps the toolbar in SlrToolbarLayoutBinding and throws, naming the first
 * id not found.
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

import io.melsator.common.views.OptionButton;
import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_profile_alerts; every field is non-null once bind returns.
 */
public final class SlrFragmentProfileAlertsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OptionButton slFriendsAction;

  @NonNull
  public final OptionButton slMessagesAction;

  /**
   * Held as a separate binding, so the toolbar's own views are read through it.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  /**
   * Reached only from bind, once all three pieces exist.
   */
  private SlrFragmentProfileAlertsBinding(@NonNull ConstraintLayout rootView, @NonNull OptionButton slFriendsAction, @NonNull OptionButton slMessagesAction, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slFriendsAction = slFriendsAction;
    this.slMessagesAction = slMessagesAction;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent; bind depends on receiving
    // that root.
    View root = inflater.inflate(R.layout.slr_fragment_profile_alerts, parent, false);
    // Manual attach; a null parent with true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentProfileAlertsBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slFriendsAction;
      OptionButton slFriendsAction = ViewBindings.findChildViewById(rootView, id);
      if (slFriendsAction == null) {
        break missingId;
      }

      id = R.id.slMessagesAction;
      // Both OptionButtons are required; a missing slMessagesAction stops the block here even
      // though slFriendsAction was found.
      OptionButton slMessagesAction = ViewBindings.findChildViewById(rootView, id);
      if (slMessagesAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View and handed to SlrToolbarLayoutBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Exceptions from this call are not caught here and do not pass through the missing-id
      // message.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentProfileAlertsBinding((ConstraintLayout) rootView, slFriendsAction, slMessagesAction, binding_toolbar);
    }
    // id is set before each lookup, so it names whichever of the three searches failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
