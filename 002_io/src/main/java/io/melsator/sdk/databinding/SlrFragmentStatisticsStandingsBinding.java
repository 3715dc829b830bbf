/*
 * Inflates or wraps slr_fragment_statistics_standings and holds its RecyclerView and
 * HorizontalScrollView as typed fields. The inflate overloads create the tree and pass it to bind.
 * bind finds both ids in order and either returns the binding or throws, naming the first id not
 * found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_statistics_standings; every field is non-null once bind returns.
 */
public final class SlrFragmentStatisticsStandingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView slStandingsList;

  /**
   * A HorizontalScrollView found by id; this class only stores the reference and sets no layout or
   * scroll behavior.
   */
  @NonNull
  public final HorizontalScrollView slStandingsScroll;

  /**
   * Only bind calls this, once both views were found.
   */
  private SlrFragmentStatisticsStandingsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView slStandingsList, @NonNull HorizontalScrollView slStandingsScroll) {
    this.rootView = rootView;
    this.slStandingsList = slStandingsList;
    this.slStandingsScroll = slStandingsScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStatisticsStandingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentStatisticsStandingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the inflated ConstraintLayout itself, which bind casts
    // below.
    View root = inflater.inflate(R.layout.slr_fragment_statistics_standings, parent, false);
    // A null parent combined with true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStatisticsStandingsBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slStandingsList;
      // Found only below rootView, never as rootView itself. A view of another class under this id
      // throws ClassCastException here.
      RecyclerView slStandingsList = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsList == null) {
        break missingId;
      }

      id = R.id.slStandingsScroll;
      HorizontalScrollView slStandingsScroll = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsScroll == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentStatisticsStandingsBinding((ConstraintLayout) rootView, slStandingsList, slStandingsScroll);
    }
    // Example: with slStandingsList present and slStandingsScroll absent, id is
    // slStandingsScroll's, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
