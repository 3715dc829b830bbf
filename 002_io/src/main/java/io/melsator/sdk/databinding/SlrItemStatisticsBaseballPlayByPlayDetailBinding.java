/*
 * Binds one play-by-play detail row: three MaterialTextViews found by id under a ConstraintLayout
 * root. Both inflate overloads end in bind. bind checks the play text, then the away points, then
 * the home points; it throws for the first one absent, and otherwise constructs the binding. An
 * instance therefore always holds all three views.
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

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_statistics_baseball_play_by_play_detail; every field is non-null once bind returns.
 */
public final class SlrItemStatisticsBaseballPlayByPlayDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView slBaseballPlayByPlayPlayText;

  /**
   * The away and home points are separate views with separate ids, and the away one is checked
   * first in bind.
   */
  @NonNull
  public final MaterialTextView slBaseballPlayByPlayPointsAway;

  @NonNull
  public final MaterialTextView slBaseballPlayByPlayPointsHome;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private SlrItemStatisticsBaseballPlayByPlayDetailBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView slBaseballPlayByPlayPlayText, @NonNull MaterialTextView slBaseballPlayByPlayPointsAway, @NonNull MaterialTextView slBaseballPlayByPlayPointsHome) {
    this.rootView = rootView;
    this.slBaseballPlayByPlayPlayText = slBaseballPlayByPlayPlayText;
    this.slBaseballPlayByPlayPointsAway = slBaseballPlayByPlayPointsAway;
    this.slBaseballPlayByPlayPointsHome = slBaseballPlayByPlayPointsHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that it returns the row root for bind to cast; with true
    // it would return the parent. Attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.slr_item_statistics_baseball_play_by_play_detail, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlayDetailBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // id always holds the last id tried, so a break reports exactly that view; for example, with
    // the away points absent, the second check breaks and the play text is already bound but
    // discarded.
    missingId: {
      id = R.id.slBaseballPlayByPlayPlayText;
      MaterialTextView slBaseballPlayByPlayPlayText = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayPlayText == null) {
        break missingId;
      }

      id = R.id.slBaseballPlayByPlayPointsAway;
      MaterialTextView slBaseballPlayByPlayPointsAway = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayPointsAway == null) {
        break missingId;
      }

      id = R.id.slBaseballPlayByPlayPointsHome;
      MaterialTextView slBaseballPlayByPlayPointsHome = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayPointsHome == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemStatisticsBaseballPlayByPlayDetailBinding((ConstraintLayout) rootView, slBaseballPlayByPlayPlayText, slBaseballPlayByPlayPointsAway, slBaseballPlayByPlayPointsHome);
    }
    // Resolving the id gives a package:id/entry name, so the exception names the missing view, for
    // example one ending in id/slBaseballPlayByPlayPointsHome.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
