/*
 * Binds the play-by-play row, exposing its ConstraintLayout root, three MaterialTextView children
 * and one AppCompatImageView as final fields. Both inflate overloads end in bind. bind looks up
 * the four children by id in field order and either builds the binding or throws with the name of
 * the first id it could not find. The binding only holds the references; filling the views is left
 * to whoever receives it.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_basketball_play_by_play; every field is non-null once bind returns.
 */
public final class SlrItemBasketballPlayByPlayBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same view object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView slBasketballPlayByPlayInfoTV;

  @NonNull
  public final MaterialTextView slBasketballPlayByPlayScoreTV;

  @NonNull
  public final AppCompatImageView slBasketballPlayByPlayTeamLogoIV;

  @NonNull
  public final MaterialTextView slBasketballPlayByPlayTimeTV;

  /**
   * Called only by bind after all four lookups succeeded, so no argument is null.
   */
  private SlrItemBasketballPlayByPlayBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView slBasketballPlayByPlayInfoTV, @NonNull MaterialTextView slBasketballPlayByPlayScoreTV, @NonNull AppCompatImageView slBasketballPlayByPlayTeamLogoIV, @NonNull MaterialTextView slBasketballPlayByPlayTimeTV) {
    this.rootView = rootView;
    this.slBasketballPlayByPlayInfoTV = slBasketballPlayByPlayInfoTV;
    this.slBasketballPlayByPlayScoreTV = slBasketballPlayByPlayScoreTV;
    this.slBasketballPlayByPlayTeamLogoIV = slBasketballPlayByPlayTeamLogoIV;
    this.slBasketballPlayByPlayTimeTV = slBasketballPlayByPlayTimeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemBasketballPlayByPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static SlrItemBasketballPlayByPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root, which bind needs; the parent
    // still provides layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.slr_item_basketball_play_by_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemBasketballPlayByPlayBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // This block is left early only by break on a failed lookup; a complete set of views returns
    // from inside it.
    missingId: {
      id = R.id.slBasketballPlayByPlayInfoTV;
      MaterialTextView slBasketballPlayByPlayInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballPlayByPlayInfoTV == null) {
        break missingId;
      }

      id = R.id.slBasketballPlayByPlayScoreTV;
      MaterialTextView slBasketballPlayByPlayScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballPlayByPlayScoreTV == null) {
        break missingId;
      }

      id = R.id.slBasketballPlayByPlayTeamLogoIV;
      // The generic lookup is cast at this assignment, so a view with this id that is not an
      // AppCompatImageView throws ClassCastException.
      AppCompatImageView slBasketballPlayByPlayTeamLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballPlayByPlayTeamLogoIV == null) {
        break missingId;
      }

      id = R.id.slBasketballPlayByPlayTimeTV;
      MaterialTextView slBasketballPlayByPlayTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballPlayByPlayTimeTV == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemBasketballPlayByPlayBinding((ConstraintLayout) rootView, slBasketballPlayByPlayInfoTV, slBasketballPlayByPlayScoreTV, slBasketballPlayByPlayTeamLogoIV, slBasketballPlayByPlayTimeTV);
    }
    // id still holds the failing value when control gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
