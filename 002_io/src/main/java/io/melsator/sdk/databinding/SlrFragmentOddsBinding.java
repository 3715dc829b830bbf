/*
 * Turns an inflated slr_fragment_odds view tree into one object whose final fields hold its typed
 * child views. Both inflate overloads inflate the layout unattached, add it to a parent only on
 * request, and hand the root to bind. bind resolves every child by ID in a fixed order. It either
 * builds the instance or throws for the first ID it cannot find. The root itself doubles as
 * slOddsRoot, so it needs no lookup.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrFragmentOddsBinding implements ViewBinding {
  /**
   * Same object as slOddsRoot; getRoot hands it out so callers can attach or return the whole
   * tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView slFuturesRV;

  @NonNull
  public final ConstraintLayout slFuturesTab;

  @NonNull
  public final RecyclerView slGamesRV;

  @NonNull
  public final ConstraintLayout slGamesTab;

  @NonNull
  public final MaterialTextView slLeagueName;

  @NonNull
  public final View slLeaguesDivider;

  @NonNull
  public final RecyclerView slLeaguesRV;

  @NonNull
  public final ConstraintLayout slOddsRoot;

  @NonNull
  public final ConstraintLayout slSections;

  @NonNull
  public final Space slSpace;

  private SlrFragmentOddsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull RecyclerView slFuturesRV,
      @NonNull ConstraintLayout slFuturesTab, @NonNull RecyclerView slGamesRV,
      @NonNull ConstraintLayout slGamesTab, @NonNull MaterialTextView slLeagueName,
      @NonNull View slLeaguesDivider, @NonNull RecyclerView slLeaguesRV,
      @NonNull ConstraintLayout slOddsRoot, @NonNull ConstraintLayout slSections,
      @NonNull Space slSpace) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.slFuturesRV = slFuturesRV;
    this.slFuturesTab = slFuturesTab;
    this.slGamesRV = slGamesRV;
    this.slGamesTab = slGamesTab;
    this.slLeagueName = slLeagueName;
    this.slLeaguesDivider = slLeaguesDivider;
    this.slLeaguesRV = slLeaguesRV;
    this.slOddsRoot = slOddsRoot;
    this.slSections = slSections;
    this.slSpace = slSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentOddsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentOddsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is what bind expects; attaching is done separately. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_odds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentOddsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, with id still set
    // to the ID that was just tried.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) (Object) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.slFuturesRV;
      RecyclerView slFuturesRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (slFuturesRV == null) {
        break missingId;
      }

      id = R.id.slFuturesTab;
      ConstraintLayout slFuturesTab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (slFuturesTab == null) {
        break missingId;
      }

      id = R.id.slGamesRV;
      RecyclerView slGamesRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (slGamesRV == null) {
        break missingId;
      }

      id = R.id.slGamesTab;
      ConstraintLayout slGamesTab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (slGamesTab == null) {
        break missingId;
      }

      id = R.id.slLeagueName;
      MaterialTextView slLeagueName = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (slLeagueName == null) {
        break missingId;
      }

      id = R.id.slLeaguesDivider;
      View slLeaguesDivider = ViewBindings.findChildViewById(rootView, id);
      if (slLeaguesDivider == null) {
        break missingId;
      }

      id = R.id.slLeaguesRV;
      RecyclerView slLeaguesRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (slLeaguesRV == null) {
        break missingId;
      }

      // The root is the slOddsRoot view itself, so it can never be missing; a root that is not a
      // ConstraintLayout fails with ClassCastException instead.
      ConstraintLayout slOddsRoot = (ConstraintLayout) rootView;

      id = R.id.slSections;
      ConstraintLayout slSections = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (slSections == null) {
        break missingId;
      }

      id = R.id.slSpace;
      Space slSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (slSpace == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all @NonNull fields receive non-null views.
      return new SlrFragmentOddsBinding((ConstraintLayout) rootView, guideline, slFuturesRV,
          slFuturesTab, slGamesRV, slGamesTab, slLeagueName, slLeaguesDivider, slLeaguesRV,
          slOddsRoot, slSections, slSpace);
    }
    // getResourceName gives the full package:type/entry name; for example, if slGamesRV is absent,
    // id holds R.id.slGamesRV and the message ends with its id/slGamesRV entry.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception: bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
