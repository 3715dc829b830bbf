/*
 * Binds the slr_betting_fragment layout to typed fields so callers reach its games list, leagues
 * spinner, sport-type container and list, and a nested toolbar binding without repeated lookups.
 * Callers get an instance only through inflate or bind. inflate builds the view tree and always
 * passes it to bind, which resolves every required child by id and either returns a fully
 * populated binding or throws. All references are final and set once in the private constructor,
 * so the binding has no state that changes later.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrBettingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView slGamesRV;

  @NonNull
  public final AppCompatSpinner slLeaguesSpinner;

  @NonNull
  public final FrameLayout slSportTypesContainer;

  @NonNull
  public final RecyclerView slSportTypesRV;

  /**
   * Holds a nested binding for the toolbar, built by SlrToolbarLayoutBinding.bind from the view
   * found under R.id.toolbar, rather than the raw view.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrBettingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView slGamesRV, @NonNull AppCompatSpinner slLeaguesSpinner,
      @NonNull FrameLayout slSportTypesContainer, @NonNull RecyclerView slSportTypesRV,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slGamesRV = slGamesRV;
    this.slLeaguesSpinner = slLeaguesSpinner;
    this.slSportTypesContainer = slSportTypesContainer;
    this.slSportTypesRV = slSportTypesRV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrBettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false so parent only supplies layout params, then adds
   * the root by hand. Parent must therefore be non-null whenever attachToParent is true, or
   * addView throws.
   */
  @NonNull
  public static SlrBettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_betting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrBettingFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of this block with id still
    // holding that lookup's id. For example, if slGamesRV is found but slLeaguesSpinner is not,
    // the message names the spinner's resource.
    missingId: {
      id = R.id.slGamesRV;
      RecyclerView slGamesRV = ViewBindings.findChildViewById(rootView, id);
      if (slGamesRV == null) {
        break missingId;
      }

      id = R.id.slLeaguesSpinner;
      AppCompatSpinner slLeaguesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (slLeaguesSpinner == null) {
        break missingId;
      }

      id = R.id.slSportTypesContainer;
      FrameLayout slSportTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (slSportTypesContainer == null) {
        break missingId;
      }

      id = R.id.slSportTypesRV;
      RecyclerView slSportTypesRV = ViewBindings.findChildViewById(rootView, id);
      if (slSportTypesRV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new SlrBettingFragmentBinding((ConstraintLayout) rootView, slGamesRV, slLeaguesSpinner,
          slSportTypesContainer, slSportTypesRV, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
