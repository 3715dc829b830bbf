/*
 * Gives typed access to the eleven views of the statistics schedule row: six MaterialTextViews and
 * five AppCompatImageViews covering the extra top and bottom text, a sport icon, and a logo, name,
 * points and pointer for each of the away and home teams. inflate builds the row and passes it to
 * bind. bind checks every id in constructor order, with all away views before all home views,
 * throws naming the first one missing, and otherwise builds the binding around the root cast to
 * ConstraintLayout. Each field is final and non-null for the binding's whole life.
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
 * Holds the views of slr_item_statistics_schedule; every field is non-null once bind returns.
 */
public final class SlrItemStatisticsScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView slScheduleExtraBottom;

  @NonNull
  public final MaterialTextView slScheduleExtraTop;

  @NonNull
  public final AppCompatImageView slScheduleSportIcon;

  @NonNull
  public final AppCompatImageView slScheduleTeamAwayLogo;

  @NonNull
  public final MaterialTextView slScheduleTeamAwayName;

  /**
   * Points and Pointer differ in type: the points view is a MaterialTextView and the pointer is an
   * AppCompatImageView, each under its own id.
   */
  @NonNull
  public final MaterialTextView slScheduleTeamAwayPoints;

  @NonNull
  public final AppCompatImageView slScheduleTeamAwayPointer;

  @NonNull
  public final AppCompatImageView slScheduleTeamHomeLogo;

  @NonNull
  public final MaterialTextView slScheduleTeamHomeName;

  @NonNull
  public final MaterialTextView slScheduleTeamHomePoints;

  @NonNull
  public final AppCompatImageView slScheduleTeamHomePointer;

  /**
   * The constructor is private, so instances come only from bind, and the argument order matches
   * the lookup order there.
   */
  private SlrItemStatisticsScheduleBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView slScheduleExtraBottom, @NonNull MaterialTextView slScheduleExtraTop, @NonNull AppCompatImageView slScheduleSportIcon, @NonNull AppCompatImageView slScheduleTeamAwayLogo, @NonNull MaterialTextView slScheduleTeamAwayName, @NonNull MaterialTextView slScheduleTeamAwayPoints, @NonNull AppCompatImageView slScheduleTeamAwayPointer, @NonNull AppCompatImageView slScheduleTeamHomeLogo, @NonNull MaterialTextView slScheduleTeamHomeName, @NonNull MaterialTextView slScheduleTeamHomePoints, @NonNull AppCompatImageView slScheduleTeamHomePointer) {
    this.rootView = rootView;
    this.slScheduleExtraBottom = slScheduleExtraBottom;
    this.slScheduleExtraTop = slScheduleExtraTop;
    this.slScheduleSportIcon = slScheduleSportIcon;
    this.slScheduleTeamAwayLogo = slScheduleTeamAwayLogo;
    this.slScheduleTeamAwayName = slScheduleTeamAwayName;
    this.slScheduleTeamAwayPoints = slScheduleTeamAwayPoints;
    this.slScheduleTeamAwayPointer = slScheduleTeamAwayPointer;
    this.slScheduleTeamHomeLogo = slScheduleTeamHomeLogo;
    this.slScheduleTeamHomeName = slScheduleTeamHomeName;
    this.slScheduleTeamHomePoints = slScheduleTeamHomePoints;
    this.slScheduleTeamHomePointer = slScheduleTeamHomePointer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutInflater does not turn the root's layout_ attributes from the
    // XML into layout params until the row is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, because attaching here would make the inflater
    // return the parent, which bind would then cast and search instead of the row.
    View root = inflater.inflate(R.layout.slr_item_statistics_schedule, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this call throws a
      // NullPointerException after the row has already been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsScheduleBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Eleven checks run in order, and a break skips the rest. For example, if the away pointer and
    // the home logo are both absent, the seventh check breaks with id on
    // slScheduleTeamAwayPointer, and the home logo is never tried.
    missingId: {
      id = R.id.slScheduleExtraBottom;
      MaterialTextView slScheduleExtraBottom = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleExtraBottom == null) {
        break missingId;
      }

      id = R.id.slScheduleExtraTop;
      MaterialTextView slScheduleExtraTop = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleExtraTop == null) {
        break missingId;
      }

      id = R.id.slScheduleSportIcon;
      AppCompatImageView slScheduleSportIcon = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleSportIcon == null) {
        break missingId;
      }

      id = R.id.slScheduleTeamAwayLogo;
      AppCompatImageView slScheduleTeamAwayLogo = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleTeamAwayLogo == null) {
        break missingId;
      }

      id = R.id.slScheduleTeamAwayName;
      MaterialTextView slScheduleTeamAwayName = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleTeamAwayName == null) {
        break missingId;
      }

      id = R.id.slScheduleTeamAwayPoints;
      MaterialTextView slScheduleTeamAwayPoints = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleTeamAwayPoints == null) {
        break missingId;
      }

      // This is checked after the away points, so if both away views are absent, the points view
      // is the one reported.
      id = R.id.slScheduleTeamAwayPointer;
      AppCompatImageView slScheduleTeamAwayPointer = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleTeamAwayPointer == null) {
        break missingId;
      }

      // The home team checks start here, after all four away views, so any missing away view is
      // reported before any missing home view.
      id = R.id.slScheduleTeamHomeLogo;
      AppCompatImageView slScheduleTeamHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleTeamHomeLogo == null) {
        break missingId;
      }

      id = R.id.slScheduleTeamHomeName;
      MaterialTextView slScheduleTeamHomeName = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleTeamHomeName == null) {
        break missingId;
      }

      id = R.id.slScheduleTeamHomePoints;
      MaterialTextView slScheduleTeamHomePoints = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleTeamHomePoints == null) {
        break missingId;
      }

      id = R.id.slScheduleTeamHomePointer;
      AppCompatImageView slScheduleTeamHomePointer = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleTeamHomePointer == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemStatisticsScheduleBinding((ConstraintLayout) rootView, slScheduleExtraBottom, slScheduleExtraTop, slScheduleSportIcon, slScheduleTeamAwayLogo, slScheduleTeamAwayName, slScheduleTeamAwayPoints, slScheduleTeamAwayPointer, slScheduleTeamHomeLogo, slScheduleTeamHomeName, slScheduleTeamHomePoints, slScheduleTeamHomePointer);
    }
    // getResourceName gives a package:id/entry name, so a schedule row with no home pointer
    // produces a message ending in id/slScheduleTeamHomePointer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
