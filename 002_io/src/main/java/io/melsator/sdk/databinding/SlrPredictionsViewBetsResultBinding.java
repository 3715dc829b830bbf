/*
 * Gives typed, non-null access to the eleven views of a result layout: a recycler view, two image
 * views, a material button, a plain view, two constraint layouts, two text views, a material text
 * view and an emoji text view. inflate attaches the layout to the caller's parent and then binds
 * that parent, so the parent serves as the root. bind checks each id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Otherwise it builds the binding from
 * all eleven references.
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
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPredictionsViewBetsResultBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed by the caller, not a separate inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView slrBetsResultsRecyclerView;

  @NonNull
  public final ImageView slrCompanyLogo;

  @NonNull
  public final MaterialButton slrPredictionsClose;

  /**
   * Typed as View, so the layout may put any view class under this id.
   */
  @NonNull
  public final View slrPredictionsDivider;

  /**
   * This and slrPredictionsWinLayout are separate required containers. Both must exist in the
   * layout, or bind throws.
   */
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
  public final MaterialTextView slrQuestionText;

  /**
   * Uses the androidx emoji TextView class, so the view under this id must be that class or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final EmojiTextView slrResultLostEmoji;

  /**
   * Private, so every instance comes from bind with all eleven references already confirmed
   * non-null.
   */
  private SlrPredictionsViewBetsResultBinding(@NonNull View rootView,
      @NonNull RecyclerView slrBetsResultsRecyclerView, @NonNull ImageView slrCompanyLogo,
      @NonNull MaterialButton slrPredictionsClose, @NonNull View slrPredictionsDivider,
      @NonNull ConstraintLayout slrPredictionsLooseLayout,
      @NonNull ImageView slrPredictionsLostLeftDrawable,
      @NonNull ConstraintLayout slrPredictionsWinLayout, @NonNull TextView slrPredictionsYouWon,
      @NonNull TextView slrPredictionsYouWonPoints, @NonNull MaterialTextView slrQuestionText,
      @NonNull EmojiTextView slrResultLostEmoji) {
    this.rootView = rootView;
    this.slrBetsResultsRecyclerView = slrBetsResultsRecyclerView;
    this.slrCompanyLogo = slrCompanyLogo;
    this.slrPredictionsClose = slrPredictionsClose;
    this.slrPredictionsDivider = slrPredictionsDivider;
    this.slrPredictionsLooseLayout = slrPredictionsLooseLayout;
    this.slrPredictionsLostLeftDrawable = slrPredictionsLostLeftDrawable;
    this.slrPredictionsWinLayout = slrPredictionsWinLayout;
    this.slrPredictionsYouWon = slrPredictionsYouWon;
    this.slrPredictionsYouWonPoints = slrPredictionsYouWonPoints;
    this.slrQuestionText = slrQuestionText;
    this.slrResultLostEmoji = slrResultLostEmoji;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsViewBetsResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so the argument is checked here before the
    // inflater touches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes the inflater attach the children to parent. bind then looks for them
    // beneath parent itself.
    inflater.inflate(R.layout.slr_predictions_view_bets_result, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsViewBetsResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, which skips the constructor call and leaves id
    // pointing at the missing view.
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

      id = R.id.slrPredictionsClose;
      MaterialButton slrPredictionsClose = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsClose == null) {
        break missingId;
      }

      id = R.id.slrPredictionsDivider;
      View slrPredictionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsDivider == null) {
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

      id = R.id.slrQuestionText;
      MaterialTextView slrQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (slrQuestionText == null) {
        break missingId;
      }

      id = R.id.slrResultLostEmoji;
      // The typed lookup casts to EmojiTextView. A plain TextView under this id would throw a
      // ClassCastException instead of reaching the missing-view report.
      EmojiTextView slrResultLostEmoji = ViewBindings.findChildViewById(rootView, id);
      if (slrResultLostEmoji == null) {
        break missingId;
      }

      return new SlrPredictionsViewBetsResultBinding(rootView, slrBetsResultsRecyclerView,
          slrCompanyLogo, slrPredictionsClose, slrPredictionsDivider, slrPredictionsLooseLayout,
          slrPredictionsLostLeftDrawable, slrPredictionsWinLayout, slrPredictionsYouWon,
          slrPredictionsYouWonPoints, slrQuestionText, slrResultLostEmoji);
    }
    // Example: if the first six lookups succeed and slrPredictionsWinLayout is missing, the
    // message ends with package:id/slrPredictionsWinLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
