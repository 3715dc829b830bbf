/*
 * Wraps an inflated player-scores row so callers reach its root LinearLayout and six
 * MaterialTextView children through final fields instead of repeated lookups. Both inflate
 * overloads load the layout and pass its root to bind. bind finds each child by id, stops at the
 * first one that is missing, and otherwise builds the binding through the private constructor.
 * bind can also be called on a view that was inflated elsewhere. Once built, an instance never
 * changes, and getRoot returns the same root that was passed to bind.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_basketball_boxcore_player_scores; every field is non-null once bind returns.
 */
public final class SlrItemBasketballBoxcorePlayerScoresBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is the one view the ViewBinding interface
   * exposes.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView slBasketballBoxScorePlayerNameTV;

  @NonNull
  public final MaterialTextView slBasketballBoxScorePlayerScoreAssistsTV;

  @NonNull
  public final MaterialTextView slBasketballBoxScorePlayerScoreMinutesTV;

  @NonNull
  public final MaterialTextView slBasketballBoxScorePlayerScoreNumTV;

  @NonNull
  public final MaterialTextView slBasketballBoxScorePlayerScorePointsTV;

  @NonNull
  public final MaterialTextView slBasketballBoxScorePlayerScoreReboundsTV;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private SlrItemBasketballBoxcorePlayerScoresBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView slBasketballBoxScorePlayerNameTV, @NonNull MaterialTextView slBasketballBoxScorePlayerScoreAssistsTV, @NonNull MaterialTextView slBasketballBoxScorePlayerScoreMinutesTV, @NonNull MaterialTextView slBasketballBoxScorePlayerScoreNumTV, @NonNull MaterialTextView slBasketballBoxScorePlayerScorePointsTV, @NonNull MaterialTextView slBasketballBoxScorePlayerScoreReboundsTV) {
    this.rootView = rootView;
    this.slBasketballBoxScorePlayerNameTV = slBasketballBoxScorePlayerNameTV;
    this.slBasketballBoxScorePlayerScoreAssistsTV = slBasketballBoxScorePlayerScoreAssistsTV;
    this.slBasketballBoxScorePlayerScoreMinutesTV = slBasketballBoxScorePlayerScoreMinutesTV;
    this.slBasketballBoxScorePlayerScoreNumTV = slBasketballBoxScorePlayerScoreNumTV;
    this.slBasketballBoxScorePlayerScorePointsTV = slBasketballBoxScorePlayerScorePointsTV;
    this.slBasketballBoxScorePlayerScoreReboundsTV = slBasketballBoxScorePlayerScoreReboundsTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemBasketballBoxcorePlayerScoresBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout attributes against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static SlrItemBasketballBoxcorePlayerScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row's own root rather than the parent, which is the
    // view bind needs; a given parent still supplies the root's layout params, and the attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.slr_item_basketball_boxcore_player_scores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and end at the first miss; if the name and assists views exist but
   * the minutes view does not, id holds R.id.slBasketballBoxScorePlayerScoreMinutesTV when the
   * block is left, and the last three are never searched.
   */
  @NonNull
  public static SlrItemBasketballBoxcorePlayerScoresBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // break missingId skips the return inside this block, so the code after the block runs only
    // when a lookup failed.
    missingId: {
      id = R.id.slBasketballBoxScorePlayerNameTV;
      // findChildViewById searches the root's children and their descendants, never the root
      // itself; its generic result is cast at this assignment, so a view with this id but another
      // class throws ClassCastException.
      MaterialTextView slBasketballBoxScorePlayerNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerNameTV == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScoreAssistsTV;
      MaterialTextView slBasketballBoxScorePlayerScoreAssistsTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoreAssistsTV == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScoreMinutesTV;
      MaterialTextView slBasketballBoxScorePlayerScoreMinutesTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoreMinutesTV == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScoreNumTV;
      MaterialTextView slBasketballBoxScorePlayerScoreNumTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoreNumTV == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScorePointsTV;
      MaterialTextView slBasketballBoxScorePlayerScorePointsTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScorePointsTV == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScoreReboundsTV;
      MaterialTextView slBasketballBoxScorePlayerScoreReboundsTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoreReboundsTV == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemBasketballBoxcorePlayerScoresBinding((LinearLayout) rootView, slBasketballBoxScorePlayerNameTV, slBasketballBoxScorePlayerScoreAssistsTV, slBasketballBoxScorePlayerScoreMinutesTV, slBasketballBoxScorePlayerScoreNumTV, slBasketballBoxScorePlayerScorePointsTV, slBasketballBoxScorePlayerScoreReboundsTV);
    }
    // getResourceName turns the numeric id back into its package:id/name form, so the message
    // names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps bind's NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
