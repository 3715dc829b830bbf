/*
 * Binds the play-by-play summary row, which holds a single MaterialTextView found by id under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind throws with the resource name if
 * that one view is absent, and otherwise wraps it with the cast root.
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
 * Holds the views of slr_item_statistics_baseball_play_by_play_summary; every field is non-null once bind returns.
 */
public final class SlrItemStatisticsBaseballPlayByPlaySummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the only child in the binding, so it is also the only id that the missing-view
   * exception can ever name.
   */
  @NonNull
  public final MaterialTextView slBaseballPlayByPlaySummary;

  private SlrItemStatisticsBaseballPlayByPlaySummaryBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView slBaseballPlayByPlaySummary) {
    this.rootView = rootView;
    this.slBaseballPlayByPlaySummary = slBaseballPlayByPlaySummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlaySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlaySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that bind receives the summary root, not the parent;
    // attaching is done by the addView below.
    View root = inflater.inflate(R.layout.slr_item_statistics_baseball_play_by_play_summary, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlaySummaryBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // With one lookup, the block either returns a binding or breaks with id on
    // slBaseballPlayByPlaySummary.
    missingId: {
      id = R.id.slBaseballPlayByPlaySummary;
      MaterialTextView slBaseballPlayByPlaySummary = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlaySummary == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemStatisticsBaseballPlayByPlaySummaryBinding((ConstraintLayout) rootView, slBaseballPlayByPlaySummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message always ends in the name of the summary text view, since no other id is tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
