/*
 * Holds direct references to ten views of the slr_predictions_minified_view_bets_result layout: a
 * list, two images, three constraint layouts, a button and three text views. Callers get an
 * instance in one of two ways: inflate adds the layout's views into a given parent, and bind looks
 * each view up by id under an existing root. bind finds every view before it builds the object, so
 * each public field of a finished instance refers to a view. A layout missing any of the ids fails
 * at once with the name of the first missing id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

/**
 * Implements ViewBinding so code that accepts any binding can reach the bound root through
 * getRoot.
 */
public final class SlrPredictionsMinifiedViewBetsResultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView slrBetsResultsRecyclerView;

  @NonNull
  public final ImageView slrCompanyLogo;

  @NonNull
  public final ConstraintLayout slrMainPredictionLayout;

  @NonNull
  public final MaterialButton slrPredictionsClose;

  @NonNull
  public final ConstraintLayout slrPredictionsLooseLayout;

  @NonNull
  public final ImageView slrPredictionsLostLeftDrawable;

  @NonNull
  public final ConstraintLayout slrPredictionsWinLayout;

  @NonNull
  public final TextView slrPredictionsYouWon;

  @NonNull
  public final TextView slrPredictionsYouWonPoints;

  @NonNull
  public final EmojiTextView slrResultLostEmoji;

  /**
   * Private, so the only way to get an instance is bind, which calls this only once all ten
   * lookups have returned non-null views.
   */
  private SlrPredictionsMinifiedViewBetsResultBinding(@NonNull View rootView,
      @NonNull RecyclerView slrBetsResultsRecyclerView, @NonNull ImageView slrCompanyLogo,
      @NonNull ConstraintLayout slrMainPredictionLayout, @NonNull MaterialButton slrPredictionsClose,
      @NonNull ConstraintLayout slrPredictionsLooseLayout,
      @NonNull ImageView slrPredictionsLostLeftDrawable,
      @NonNull ConstraintLayout slrPredictionsWinLayout, @NonNull TextView slrPredictionsYouWon,
      @NonNull TextView slrPredictionsYouWonPoints, @NonNull EmojiTextView slrResultLostEmoji) {
    this.rootView = rootView;
    this.slrBetsResultsRecyclerView = slrBetsResultsRecyclerView;
    this.slrCompanyLogo = slrCompanyLogo;
    this.slrMainPredictionLayout = slrMainPredictionLayout;
    this.slrPredictionsClose = slrPredictionsClose;
    this.slrPredictionsLooseLayout = slrPredictionsLooseLayout;
    this.slrPredictionsLostLeftDrawable = slrPredictionsLostLeftDrawable;
    this.slrPredictionsWinLayout = slrPredictionsWinLayout;
    this.slrPredictionsYouWon = slrPredictionsYouWon;
    this.slrPredictionsYouWonPoints = slrPredictionsYouWonPoints;
    this.slrResultLostEmoji = slrResultLostEmoji;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsMinifiedViewBetsResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at run time, so a null parent is caught here with a
    // message naming the argument instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater adds the layout's views to parent.
    // Its return value is dropped and parent itself is bound, so getRoot later returns parent.
    inflater.inflate(R.layout.slr_predictions_minified_view_bets_result, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsMinifiedViewBetsResultBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a failed lookup can report it.
    int id;
    // Lookups run in field order, and the first one that returns null breaks out of this block
    // with id still set to that lookup's id. For example, if slrCompanyLogo is absent, id holds
    // R.id.slrCompanyLogo, the remaining eight lookups are skipped, and the exception names that
    // id.
    missingId: {
      id = R.id.slrBetsResultsRecyclerView;
      RecyclerView slrBetsResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (slrBetsResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.slrCompanyLogo;
      ImageView slrCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (slrCompanyLogo == null) {
        break missingId;
      }

      id = R.id.slrMainPredictionLayout;
      ConstraintLayout slrMainPredictionLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrMainPredictionLayout == null) {
        break missingId;
      }

      id = R.id.slrPredictionsClose;
      MaterialButton slrPredictionsClose = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsClose == null) {
        break missingId;
      }

      id = R.id.slrPredictionsLooseLayout;
      ConstraintLayout slrPredictionsLooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsLooseLayout == null) {
        break missingId;
      }

      id = R.id.slrPredictionsLostLeftDrawable;
      ImageView slrPredictionsLostLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsLostLeftDrawable == null) {
        break missingId;
      }

      id = R.id.slrPredictionsWinLayout;
      ConstraintLayout slrPredictionsWinLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsWinLayout == null) {
        break missingId;
      }

      id = R.id.slrPredictionsYouWon;
      TextView slrPredictionsYouWon = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsYouWon == null) {
        break missingId;
      }

      id = R.id.slrPredictionsYouWonPoints;
      TextView slrPredictionsYouWonPoints = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsYouWonPoints == null) {
        break missingId;
      }

      id = R.id.slrResultLostEmoji;
      EmojiTextView slrResultLostEmoji = ViewBindings.findChildViewById(rootView, id);
      if (slrResultLostEmoji == null) {
        break missingId;
      }

      // Reached only when all ten views were found.
      return new SlrPredictionsMinifiedViewBetsResultBinding(rootView, slrBetsResultsRecyclerView,
          slrCompanyLogo, slrMainPredictionLayout, slrPredictionsClose, slrPredictionsLooseLayout,
          slrPredictionsLostLeftDrawable, slrPredictionsWinLayout, slrPredictionsYouWon,
          slrPredictionsYouWonPoints, slrResultLostEmoji);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
