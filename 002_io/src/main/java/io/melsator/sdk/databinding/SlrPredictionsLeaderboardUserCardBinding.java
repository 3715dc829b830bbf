/*
 * Holds typed references to the views of the predictions leaderboard user card, so callers can set
 * texts, icons and visibility without repeating lookups. bind resolves every view once, walking a
 * fixed list of IDs under a root and stopping at the first one that is absent. inflate only adds
 * the layout's content to a caller-supplied parent and then binds that parent. The binding keeps
 * no other state. Each field is the live view in the hierarchy, so changes made through a field
 * show on screen directly.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Instances exist only through bind or inflate, because the constructor is private. Once built,
 * every field is final and non-null, so a binding never changes which views it points at.
 */
public final class SlrPredictionsLeaderboardUserCardBinding implements ViewBinding {
  /**
   * rootView is the view the lookups ran against. After inflate it is the caller's parent, not a
   * view this class created, so getRoot hands back a container the caller already owns.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView correctText;

  @NonNull
  public final MaterialTextView correctTitle;

  @NonNull
  public final MaterialTextView incorrectText;

  @NonNull
  public final MaterialTextView incorrectTitle;

  @NonNull
  public final MaterialTextView prcText;

  @NonNull
  public final MaterialTextView prcTitle;

  @NonNull
  public final AppCompatImageView slBalanceIcon;

  @NonNull
  public final MaterialTextView slBalanceText;

  @NonNull
  public final LinearLayoutCompat slCorrectContainer;

  @NonNull
  public final MaterialTextView slFriendsRankText;

  @NonNull
  public final MaterialTextView slFriendsRankTitle;

  /**
   * slInslCorrectContainer is looked up by its own ID and is separate from slCorrectContainer.
   * Both must be present for bind to succeed.
   */
  @NonNull
  public final LinearLayoutCompat slInslCorrectContainer;

  @NonNull
  public final MaterialTextView slPTS;

  @NonNull
  public final ConstraintLayout slPointsContainer;

  @NonNull
  public final LinearLayoutCompat slPrcContainer;

  @NonNull
  public final View slPtsDivider;

  @NonNull
  public final ConstraintLayout slRankContainer;

  @NonNull
  public final MaterialTextView slRankText;

  @NonNull
  public final MaterialTextView slRankTitle;

  @NonNull
  public final MaterialTextView slTopPrc;

  @NonNull
  public final ConstraintLayout slUserLayout;

  @NonNull
  public final MaterialTextView slUsername;

  @NonNull
  public final LinearLayoutCompat slWinContainer;

  @NonNull
  public final View slrPredictionsDivider;

  @NonNull
  public final ShapeableImageView userIcon;

  @NonNull
  public final MaterialTextView winText;

  @NonNull
  public final MaterialTextView winTitle;

  /**
   * Only stores references. All presence checks happen in bind before this runs, so it never
   * receives a null.
   */
  private SlrPredictionsLeaderboardUserCardBinding(@NonNull View rootView,
      @NonNull MaterialTextView correctText, @NonNull MaterialTextView correctTitle,
      @NonNull MaterialTextView incorrectText, @NonNull MaterialTextView incorrectTitle,
      @NonNull MaterialTextView prcText, @NonNull MaterialTextView prcTitle,
      @NonNull AppCompatImageView slBalanceIcon, @NonNull MaterialTextView slBalanceText,
      @NonNull LinearLayoutCompat slCorrectContainer, @NonNull MaterialTextView slFriendsRankText,
      @NonNull MaterialTextView slFriendsRankTitle,
      @NonNull LinearLayoutCompat slInslCorrectContainer, @NonNull MaterialTextView slPTS,
      @NonNull ConstraintLayout slPointsContainer, @NonNull LinearLayoutCompat slPrcContainer,
      @NonNull View slPtsDivider, @NonNull ConstraintLayout slRankContainer,
      @NonNull MaterialTextView slRankText, @NonNull MaterialTextView slRankTitle,
      @NonNull MaterialTextView slTopPrc, @NonNull ConstraintLayout slUserLayout,
      @NonNull MaterialTextView slUsername, @NonNull LinearLayoutCompat slWinContainer,
      @NonNull View slrPredictionsDivider, @NonNull ShapeableImageView userIcon,
      @NonNull MaterialTextView winText, @NonNull MaterialTextView winTitle) {
    this.rootView = rootView;
    this.correctText = correctText;
    this.correctTitle = correctTitle;
    this.incorrectText = incorrectText;
    this.incorrectTitle = incorrectTitle;
    this.prcText = prcText;
    this.prcTitle = prcTitle;
    this.slBalanceIcon = slBalanceIcon;
    this.slBalanceText = slBalanceText;
    this.slCorrectContainer = slCorrectContainer;
    this.slFriendsRankText = slFriendsRankText;
    this.slFriendsRankTitle = slFriendsRankTitle;
    this.slInslCorrectContainer = slInslCorrectContainer;
    this.slPTS = slPTS;
    this.slPointsContainer = slPointsContainer;
    this.slPrcContainer = slPrcContainer;
    this.slPtsDivider = slPtsDivider;
    this.slRankContainer = slRankContainer;
    this.slRankText = slRankText;
    this.slRankTitle = slRankTitle;
    this.slTopPrc = slTopPrc;
    this.slUserLayout = slUserLayout;
    this.slUsername = slUsername;
    this.slWinContainer = slWinContainer;
    this.slrPredictionsDivider = slrPredictionsDivider;
    this.userIcon = userIcon;
    this.winText = winText;
    this.winTitle = winTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the three-argument inflate in the other bindings, this variant has no attach flag. It
   * always adds the layout's content straight into parent, so parent must be non-null and must
   * already be the intended container.
   */
  @NonNull
  public static SlrPredictionsLeaderboardUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime. This explicit check makes a null parent
    // fail with the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is
    // ignored because the children are searched for under parent itself.
    inflater.inflate(R.layout.slr_predictions_leaderboard_user_card, parent);
    // The card's views now sit beneath parent, so binding against parent finds them. The resulting
    // binding's root is that parent.
    return bind(parent);
  }

  /**
   * Resolves all 27 child views under rootView in a fixed order. The first one that is absent
   * stops the search and becomes a NullPointerException naming its resource ID, so a partly filled
   * binding is never returned.
   */
  @NonNull
  public static SlrPredictionsLeaderboardUserCardBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. After a break it therefore identifies
    // exactly which view was missing.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path. The block's only normal exit is the return statement.
    missingId: {
      // findChildViewById searches the descendants of rootView, and the typed assignment casts the
      // result. A view with this ID but of another class therefore fails with ClassCastException
      // rather than the missing-ID error.
      id = R.id.correctText;
      MaterialTextView correctText = ViewBindings.findChildViewById(rootView, id);
      if (correctText == null) {
        break missingId;
      }

      id = R.id.correctTitle;
      MaterialTextView correctTitle = ViewBindings.findChildViewById(rootView, id);
      if (correctTitle == null) {
        break missingId;
      }

      id = R.id.incorrectText;
      MaterialTextView incorrectText = ViewBindings.findChildViewById(rootView, id);
      if (incorrectText == null) {
        break missingId;
      }

      id = R.id.incorrectTitle;
      MaterialTextView incorrectTitle = ViewBindings.findChildViewById(rootView, id);
      if (incorrectTitle == null) {
        break missingId;
      }

      id = R.id.prcText;
      MaterialTextView prcText = ViewBindings.findChildViewById(rootView, id);
      if (prcText == null) {
        break missingId;
      }

      id = R.id.prcTitle;
      MaterialTextView prcTitle = ViewBindings.findChildViewById(rootView, id);
      if (prcTitle == null) {
        break missingId;
      }

      id = R.id.slBalanceIcon;
      AppCompatImageView slBalanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (slBalanceIcon == null) {
        break missingId;
      }

      id = R.id.slBalanceText;
      MaterialTextView slBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (slBalanceText == null) {
        break missingId;
      }

      id = R.id.slCorrectContainer;
      LinearLayoutCompat slCorrectContainer = ViewBindings.findChildViewById(rootView, id);
      if (slCorrectContainer == null) {
        break missingId;
      }

      id = R.id.slFriendsRankText;
      MaterialTextView slFriendsRankText = ViewBindings.findChildViewById(rootView, id);
      if (slFriendsRankText == null) {
        break missingId;
      }

      id = R.id.slFriendsRankTitle;
      MaterialTextView slFriendsRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (slFriendsRankTitle == null) {
        break missingId;
      }

      id = R.id.slInslCorrectContainer;
      LinearLayoutCompat slInslCorrectContainer = ViewBindings.findChildViewById(rootView, id);
      if (slInslCorrectContainer == null) {
        break missingId;
      }

      id = R.id.slPTS;
      MaterialTextView slPTS = ViewBindings.findChildViewById(rootView, id);
      if (slPTS == null) {
        break missingId;
      }

      id = R.id.slPointsContainer;
      ConstraintLayout slPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (slPointsContainer == null) {
        break missingId;
      }

      id = R.id.slPrcContainer;
      LinearLayoutCompat slPrcContainer = ViewBindings.findChildViewById(rootView, id);
      if (slPrcContainer == null) {
        break missingId;
      }

      id = R.id.slPtsDivider;
      View slPtsDivider = ViewBindings.findChildViewById(rootView, id);
      if (slPtsDivider == null) {
        break missingId;
      }

      id = R.id.slRankContainer;
      ConstraintLayout slRankContainer = ViewBindings.findChildViewById(rootView, id);
      if (slRankContainer == null) {
        break missingId;
      }

      id = R.id.slRankText;
      MaterialTextView slRankText = ViewBindings.findChildViewById(rootView, id);
      if (slRankText == null) {
        break missingId;
      }

      id = R.id.slRankTitle;
      MaterialTextView slRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (slRankTitle == null) {
        break missingId;
      }

      id = R.id.slTopPrc;
      MaterialTextView slTopPrc = ViewBindings.findChildViewById(rootView, id);
      if (slTopPrc == null) {
        break missingId;
      }

      id = R.id.slUserLayout;
      ConstraintLayout slUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (slUserLayout == null) {
        break missingId;
      }

      id = R.id.slUsername;
      MaterialTextView slUsername = ViewBindings.findChildViewById(rootView, id);
      if (slUsername == null) {
        break missingId;
      }

      id = R.id.slWinContainer;
      LinearLayoutCompat slWinContainer = ViewBindings.findChildViewById(rootView, id);
      if (slWinContainer == null) {
        break missingId;
      }

      id = R.id.slrPredictionsDivider;
      View slrPredictionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsDivider == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ShapeableImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.winText;
      MaterialTextView winText = ViewBindings.findChildViewById(rootView, id);
      if (winText == null) {
        break missingId;
      }

      id = R.id.winTitle;
      MaterialTextView winTitle = ViewBindings.findChildViewById(rootView, id);
      if (winTitle == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. For example, if only winTitle were
      // absent, control would break at the last check and never get here.
      return new SlrPredictionsLeaderboardUserCardBinding(rootView, correctText, correctTitle,
          incorrectText, incorrectTitle, prcText, prcTitle, slBalanceIcon, slBalanceText,
          slCorrectContainer, slFriendsRankText, slFriendsRankTitle, slInslCorrectContainer, slPTS,
          slPointsContainer, slPrcContainer, slPtsDivider, slRankContainer, slRankText, slRankTitle,
          slTopPrc, slUserLayout, slUsername, slWinContainer, slrPredictionsDivider, userIcon,
          winText, winTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // A missing winTitle, for instance, gives a message ending in id/winTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a layout that lacks a required view crashes
    // at bind time instead of leaving a null field for later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
