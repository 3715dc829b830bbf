/*
 * Gives typed access to the pregame soccer summary layout, whose root is a NestedScrollView. It
 * holds home, away and head-to-head lists, team icons and names, titles, two game-time texts and a
 * separator. inflate builds the tree without letting the inflater attach it, optionally adds it to
 * the parent itself, and hands it to bind. bind resolves fifteen child ids in a fixed order and
 * returns a new instance only if every one exists. The first missing child ends the walk with a
 * NullPointerException naming that id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.statistics.soccer.views.PregameSoccerListView;

public final class SlrFragmentStatisticsPregameSummarySoccerBinding implements ViewBinding {
  /**
   * This is the same object as slScroll, because bind takes both from the root view it receives.
   * Changes made through either field affect the other.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PregameSoccerListView slAwayList;

  @NonNull
  public final ImageView slAwayListTeamIcon;

  @NonNull
  public final MaterialTextView slAwayListTeamName;

  @NonNull
  public final AppCompatImageView slAwayTeam;

  @NonNull
  public final AppCompatTextView slAwayTitle;

  @NonNull
  public final AppCompatTextView slGameTime1;

  @NonNull
  public final AppCompatTextView slGameTime2;

  @NonNull
  public final PregameSoccerListView slHeadToHeadList;

  @NonNull
  public final MaterialTextView slHeadToHeadTitle;

  @NonNull
  public final PregameSoccerListView slHomeList;

  @NonNull
  public final ImageView slHomeListTeamIcon;

  @NonNull
  public final MaterialTextView slHomeListTeamName;

  @NonNull
  public final AppCompatImageView slHomeTeam;

  @NonNull
  public final AppCompatTextView slHomeTitle;

  /**
   * This is not found by id; bind casts the root itself, so it is identical to getRoot().
   */
  @NonNull
  public final NestedScrollView slScroll;

  @NonNull
  public final View slSeparateLine;

  private SlrFragmentStatisticsPregameSummarySoccerBinding(@NonNull NestedScrollView rootView,
      @NonNull PregameSoccerListView slAwayList, @NonNull ImageView slAwayListTeamIcon,
      @NonNull MaterialTextView slAwayListTeamName, @NonNull AppCompatImageView slAwayTeam,
      @NonNull AppCompatTextView slAwayTitle, @NonNull AppCompatTextView slGameTime1,
      @NonNull AppCompatTextView slGameTime2, @NonNull PregameSoccerListView slHeadToHeadList,
      @NonNull MaterialTextView slHeadToHeadTitle, @NonNull PregameSoccerListView slHomeList,
      @NonNull ImageView slHomeListTeamIcon, @NonNull MaterialTextView slHomeListTeamName,
      @NonNull AppCompatImageView slHomeTeam, @NonNull AppCompatTextView slHomeTitle,
      @NonNull NestedScrollView slScroll, @NonNull View slSeparateLine) {
    this.rootView = rootView;
    this.slAwayList = slAwayList;
    this.slAwayListTeamIcon = slAwayListTeamIcon;
    this.slAwayListTeamName = slAwayListTeamName;
    this.slAwayTeam = slAwayTeam;
    this.slAwayTitle = slAwayTitle;
    this.slGameTime1 = slGameTime1;
    this.slGameTime2 = slGameTime2;
    this.slHeadToHeadList = slHeadToHeadList;
    this.slHeadToHeadTitle = slHeadToHeadTitle;
    this.slHomeList = slHomeList;
    this.slHomeListTeamIcon = slHomeListTeamIcon;
    this.slHomeListTeamName = slHomeListTeamName;
    this.slHomeTeam = slHomeTeam;
    this.slHomeTitle = slHomeTitle;
    this.slScroll = slScroll;
    this.slSeparateLine = slSeparateLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStatisticsPregameSummarySoccerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are dropped and the caller must
    // attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentStatisticsPregameSummarySoccerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView lets the parent shape layout
    // parameters while this method decides on attaching. Passing attachToParent as true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.slr_fragment_statistics_pregame_summary_soccer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStatisticsPregameSummarySoccerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. With
      // both slAwayList and slHomeList absent, only slAwayList is named.
      id = R.id.slAwayList;
      PregameSoccerListView slAwayList = ViewBindings.findChildViewById(rootView, id);
      if (slAwayList == null) {
        break missingId;
      }

      id = R.id.slAwayListTeamIcon;
      ImageView slAwayListTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (slAwayListTeamIcon == null) {
        break missingId;
      }

      id = R.id.slAwayListTeamName;
      MaterialTextView slAwayListTeamName = ViewBindings.findChildViewById(rootView, id);
      if (slAwayListTeamName == null) {
        break missingId;
      }

      id = R.id.slAwayTeam;
      AppCompatImageView slAwayTeam = ViewBindings.findChildViewById(rootView, id);
      if (slAwayTeam == null) {
        break missingId;
      }

      id = R.id.slAwayTitle;
      AppCompatTextView slAwayTitle = ViewBindings.findChildViewById(rootView, id);
      if (slAwayTitle == null) {
        break missingId;
      }

      id = R.id.slGameTime1;
      AppCompatTextView slGameTime1 = ViewBindings.findChildViewById(rootView, id);
      if (slGameTime1 == null) {
        break missingId;
      }

      id = R.id.slGameTime2;
      AppCompatTextView slGameTime2 = ViewBindings.findChildViewById(rootView, id);
      if (slGameTime2 == null) {
        break missingId;
      }

      id = R.id.slHeadToHeadList;
      PregameSoccerListView slHeadToHeadList = ViewBindings.findChildViewById(rootView, id);
      if (slHeadToHeadList == null) {
        break missingId;
      }

      id = R.id.slHeadToHeadTitle;
      MaterialTextView slHeadToHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (slHeadToHeadTitle == null) {
        break missingId;
      }

      id = R.id.slHomeList;
      PregameSoccerListView slHomeList = ViewBindings.findChildViewById(rootView, id);
      if (slHomeList == null) {
        break missingId;
      }

      id = R.id.slHomeListTeamIcon;
      ImageView slHomeListTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (slHomeListTeamIcon == null) {
        break missingId;
      }

      id = R.id.slHomeListTeamName;
      MaterialTextView slHomeListTeamName = ViewBindings.findChildViewById(rootView, id);
      if (slHomeListTeamName == null) {
        break missingId;
      }

      id = R.id.slHomeTeam;
      AppCompatImageView slHomeTeam = ViewBindings.findChildViewById(rootView, id);
      if (slHomeTeam == null) {
        break missingId;
      }

      id = R.id.slHomeTitle;
      AppCompatTextView slHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (slHomeTitle == null) {
        break missingId;
      }

      // This cast runs before the slSeparateLine lookup. A root that is not a NestedScrollView
      // throws ClassCastException here, even if slSeparateLine is also missing.
      NestedScrollView slScroll = (NestedScrollView) rootView;

      id = R.id.slSeparateLine;
      View slSeparateLine = ViewBindings.findChildViewById(rootView, id);
      if (slSeparateLine == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, and it is the same instance passed as
      // slScroll.
      return new SlrFragmentStatisticsPregameSummarySoccerBinding((NestedScrollView) rootView,
          slAwayList, slAwayListTeamIcon, slAwayListTeamName, slAwayTeam, slAwayTitle, slGameTime1,
          slGameTime2, slHeadToHeadList, slHeadToHeadTitle, slHomeList, slHomeListTeamIcon,
          slHomeListTeamName, slHomeTeam, slHomeTitle, slScroll, slSeparateLine);
    }
    // getResourceName turns the numeric id into its resource name for the message. id is whatever
    // the last assignment before the break set it to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
