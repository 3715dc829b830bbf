/*
 * Gives typed access to the two child views of the slr_item_odds_league layout, an icon and a
 * name. The inflate overloads create the tree and pass its root to bind. bind requires both
 * children and throws on whichever is missing first.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemOddsLeagueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slLeagueIcon;

  @NonNull
  public final MaterialTextView slLeagueName;

  private SlrItemOddsLeagueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView slLeagueIcon, @NonNull MaterialTextView slLeagueName) {
    this.rootView = rootView;
    this.slLeagueIcon = slLeagueIcon;
    this.slLeagueName = slLeagueName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemOddsLeagueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemOddsLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root; attaching happens by
    // hand below, and parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.slr_item_odds_league, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemOddsLeagueBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // id is set before each search, so a break leaves it naming the missing view; slLeagueIcon
      // is checked first.
      id = R.id.slLeagueIcon;
      ImageView slLeagueIcon = ViewBindings.findChildViewById(rootView, id);
      if (slLeagueIcon == null) {
        break missingId;
      }

      id = R.id.slLeagueName;
      MaterialTextView slLeagueName = ViewBindings.findChildViewById(rootView, id);
      if (slLeagueName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException instead.
      return new SlrItemOddsLeagueBinding((ConstraintLayout) rootView, slLeagueIcon, slLeagueName);
    }
    // Reached only through a break. For example, a missing slLeagueName gives a message ending in
    // ":id/slLeagueName" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
