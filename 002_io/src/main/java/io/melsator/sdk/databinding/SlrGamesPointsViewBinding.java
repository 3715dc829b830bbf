/*
 * Binds the views of slr_games_points_view, a merge layout that is inflated straight into a
 * caller's ViewGroup. inflate adds the layout's children to that parent and calls bind on it, so
 * the parent becomes the root. bind looks up seven views in declaration order and returns a
 * binding only if all are present; otherwise it throws, naming the first missing id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_games_points_view (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrGamesPointsViewBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slBalanceIcon;

  @NonNull
  public final MaterialTextView slBalanceText;

  @NonNull
  public final LottieAnimationView slCoinLottie;

  @NonNull
  public final ConstraintLayout slPill;

  /**
   * Declared as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View slPillBorder;

  @NonNull
  public final MaterialTextView slPlusText;

  @NonNull
  public final LottieAnimationView slSparklesLottie;

  private SlrGamesPointsViewBinding(@NonNull View rootView, @NonNull AppCompatImageView slBalanceIcon, @NonNull MaterialTextView slBalanceText, @NonNull LottieAnimationView slCoinLottie, @NonNull ConstraintLayout slPill, @NonNull View slPillBorder, @NonNull MaterialTextView slPlusText, @NonNull LottieAnimationView slSparklesLottie) {
    this.rootView = rootView;
    this.slBalanceIcon = slBalanceIcon;
    this.slBalanceText = slBalanceText;
    this.slCoinLottie = slCoinLottie;
    this.slPill = slPill;
    this.slPillBorder = slPillBorder;
    this.slPlusText = slPlusText;
    this.slSparklesLottie = slSparklesLottie;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrGamesPointsViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", since a merge layout cannot be inflated without a
    // ViewGroup to receive its children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_games_points_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrGamesPointsViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slBalanceIcon;
      // A view found under this id but of another class makes this assignment throw
      // ClassCastException, not the missing-view exception.
      AppCompatImageView slBalanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (slBalanceIcon == null) {
        break missingId;
      }

      id = R.id.slBalanceText;
      MaterialTextView slBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (slBalanceText == null) {
        break missingId;
      }

      id = R.id.slCoinLottie;
      LottieAnimationView slCoinLottie = ViewBindings.findChildViewById(rootView, id);
      if (slCoinLottie == null) {
        break missingId;
      }

      id = R.id.slPill;
      ConstraintLayout slPill = ViewBindings.findChildViewById(rootView, id);
      if (slPill == null) {
        break missingId;
      }

      id = R.id.slPillBorder;
      // Only the presence of this id is checked, not the view's class.
      View slPillBorder = ViewBindings.findChildViewById(rootView, id);
      if (slPillBorder == null) {
        break missingId;
      }

      id = R.id.slPlusText;
      MaterialTextView slPlusText = ViewBindings.findChildViewById(rootView, id);
      if (slPlusText == null) {
        break missingId;
      }

      id = R.id.slSparklesLottie;
      LottieAnimationView slSparklesLottie = ViewBindings.findChildViewById(rootView, id);
      if (slSparklesLottie == null) {
        break missingId;
      }

      // rootView is passed through uncast, keeping whatever type the caller supplied.
      return new SlrGamesPointsViewBinding(rootView, slBalanceIcon, slBalanceText, slCoinLottie, slPill, slPillBorder, slPlusText, slSparklesLottie);
    }
    // For example, a layout lacking only slPlusText fails with a message whose resource name ends
    // in id/slPlusText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
