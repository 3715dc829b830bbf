/*
 * Gives typed, non-null access to sixteen views of one layout: two constraint layouts, four
 * material text views, two recycler views, two image views, a guideline, two material buttons, a
 * plain view and two custom prediction views. inflate attaches the layout's views to the caller's
 * parent and passes that parent to bind, so the parent is the binding's root. bind resolves the
 * children by id one after another. The first one not found stops the search and is reported by
 * resource name in a NullPointerException, so a partly filled binding is never returned.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.view.PredictionsSelectedBetView;
import io.melsator.sdk.predictions.view.PredictionsWagerView;

public final class SlrPredictionsViewBetsBinding implements ViewBinding {
  /**
   * Set to whatever bind received. After inflate it is the caller's parent, so getRoot hands back
   * that existing container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout slrBetConfirmed;

  @NonNull
  public final MaterialTextView slrBetConfirmedText;

  @NonNull
  public final RecyclerView slrBetsRecyclerView;

  @NonNull
  public final ImageView slrCompanyLogo;

  @NonNull
  public final ImageView slrCorrectIcon;

  @NonNull
  public final Guideline slrGuideline;

  @NonNull
  public final MaterialButton slrPredictionsClose;

  /**
   * Declared as a plain View, so a view of any class that carries this id satisfies the lookup.
   */
  @NonNull
  public final View slrPredictionsDivider;

  @NonNull
  public final MaterialButton slrPredictionsSubmit;

  @NonNull
  public final MaterialTextView slrQuestionText;

  /**
   * A project-specific view type. The lookup in bind casts to this class, so the layout must use
   * exactly this class or a subclass of it.
   */
  @NonNull
  public final PredictionsSelectedBetView slrSelectedOption;

  @NonNull
  public final RecyclerView slrStakesRecyclerView;

  @NonNull
  public final ConstraintLayout slrToWin;

  @NonNull
  public final MaterialTextView slrToWinLabel;

  @NonNull
  public final MaterialTextView slrToWinText;

  @NonNull
  public final PredictionsWagerView slrWager;

  /**
   * Only bind calls this constructor. It has already rejected every null, so the constructor just
   * stores the references in the same order as the lookups.
   */
  private SlrPredictionsViewBetsBinding(@NonNull View rootView,
      @NonNull ConstraintLayout slrBetConfirmed, @NonNull MaterialTextView slrBetConfirmedText,
      @NonNull RecyclerView slrBetsRecyclerView, @NonNull ImageView slrCompanyLogo,
      @NonNull ImageView slrCorrectIcon, @NonNull Guideline slrGuideline,
      @NonNull MaterialButton slrPredictionsClose, @NonNull View slrPredictionsDivider,
      @NonNull MaterialButton slrPredictionsSubmit, @NonNull MaterialTextView slrQuestionText,
      @NonNull PredictionsSelectedBetView slrSelectedOption,
      @NonNull RecyclerView slrStakesRecyclerView, @NonNull ConstraintLayout slrToWin,
      @NonNull MaterialTextView slrToWinLabel, @NonNull MaterialTextView slrToWinText,
      @NonNull PredictionsWagerView slrWager) {
    this.rootView = rootView;
    this.slrBetConfirmed = slrBetConfirmed;
    this.slrBetConfirmedText = slrBetConfirmedText;
    this.slrBetsRecyclerView = slrBetsRecyclerView;
    this.slrCompanyLogo = slrCompanyLogo;
    this.slrCorrectIcon = slrCorrectIcon;
    this.slrGuideline = slrGuideline;
    this.slrPredictionsClose = slrPredictionsClose;
    this.slrPredictionsDivider = slrPredictionsDivider;
    this.slrPredictionsSubmit = slrPredictionsSubmit;
    this.slrQuestionText = slrQuestionText;
    this.slrSelectedOption = slrSelectedOption;
    this.slrStakesRecyclerView = slrStakesRecyclerView;
    this.slrToWin = slrToWin;
    this.slrToWinLabel = slrToWinLabel;
    this.slrToWinText = slrToWinText;
    this.slrWager = slrWager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsViewBetsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without this check, a null parent would reach the inflater, because @NonNull is only a hint.
    // This way it fails at once with "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated children to it. The lookups in bind therefore
    // search the views under parent.
    inflater.inflate(R.layout.slr_predictions_view_bets, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsViewBetsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, so the return below it is skipped and control
    // reaches the throw with id left at the failing lookup.
    missingId: {
      id = R.id.slrBetConfirmed;
      ConstraintLayout slrBetConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (slrBetConfirmed == null) {
        break missingId;
      }

      id = R.id.slrBetConfirmedText;
      MaterialTextView slrBetConfirmedText = ViewBindings.findChildViewById(rootView, id);
      if (slrBetConfirmedText == null) {
        break missingId;
      }

      id = R.id.slrBetsRecyclerView;
      RecyclerView slrBetsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (slrBetsRecyclerView == null) {
        break missingId;
      }

      id = R.id.slrCompanyLogo;
      ImageView slrCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (slrCompanyLogo == null) {
        break missingId;
      }

      id = R.id.slrCorrectIcon;
      ImageView slrCorrectIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrCorrectIcon == null) {
        break missingId;
      }

      id = R.id.slrGuideline;
      Guideline slrGuideline = ViewBindings.findChildViewById(rootView, id);
      if (slrGuideline == null) {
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

      id = R.id.slrPredictionsSubmit;
      MaterialButton slrPredictionsSubmit = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsSubmit == null) {
        break missingId;
      }

      id = R.id.slrQuestionText;
      MaterialTextView slrQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (slrQuestionText == null) {
        break missingId;
      }

      id = R.id.slrSelectedOption;
      // findChildViewById is generic and its result is cast to the declared type. A view with this
      // id but of another class would therefore raise a ClassCastException here, not the
      // missing-view error below.
      PredictionsSelectedBetView slrSelectedOption = ViewBindings.findChildViewById(rootView, id);
      if (slrSelectedOption == null) {
        break missingId;
      }

      id = R.id.slrStakesRecyclerView;
      RecyclerView slrStakesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (slrStakesRecyclerView == null) {
        break missingId;
      }

      id = R.id.slrToWin;
      ConstraintLayout slrToWin = ViewBindings.findChildViewById(rootView, id);
      if (slrToWin == null) {
        break missingId;
      }

      id = R.id.slrToWinLabel;
      MaterialTextView slrToWinLabel = ViewBindings.findChildViewById(rootView, id);
      if (slrToWinLabel == null) {
        break missingId;
      }

      id = R.id.slrToWinText;
      MaterialTextView slrToWinText = ViewBindings.findChildViewById(rootView, id);
      if (slrToWinText == null) {
        break missingId;
      }

      id = R.id.slrWager;
      PredictionsWagerView slrWager = ViewBindings.findChildViewById(rootView, id);
      if (slrWager == null) {
        break missingId;
      }

      return new SlrPredictionsViewBetsBinding(rootView, slrBetConfirmed, slrBetConfirmedText,
          slrBetsRecyclerView, slrCompanyLogo, slrCorrectIcon, slrGuideline, slrPredictionsClose,
          slrPredictionsDivider, slrPredictionsSubmit, slrQuestionText, slrSelectedOption,
          slrStakesRecyclerView, slrToWin, slrToWinLabel, slrToWinText, slrWager);
    }
    // Example: if slrBetConfirmed and slrWager were both absent, only the first is reported, since
    // the search stops at slrBetConfirmed. The message ends with package:id/slrBetConfirmed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
