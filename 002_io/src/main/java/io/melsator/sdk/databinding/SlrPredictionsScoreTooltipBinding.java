/*
 * Wraps the score tooltip layout, a ConstraintLayout holding a title, a description, an OK button
 * and an optional icon, as typed fields. Both inflate methods end in bind, which finds each child
 * by ID in a fixed order and throws a NullPointerException naming the first required view it
 * misses. The icon is the one view allowed to be absent, so it is stored as possibly null.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrPredictionsScoreTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slDescription;

  /**
   * Stays null when the root holds no view with this ID, since bind does not require it; check
   * before use.
   */
  @Nullable
  public final ImageView slIcon;

  @NonNull
  public final AppCompatButton slOkBtn;

  @NonNull
  public final TextView slTitle;

  private SlrPredictionsScoreTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slDescription, @Nullable ImageView slIcon,
      @NonNull AppCompatButton slOkBtn, @NonNull TextView slTitle) {
    this.rootView = rootView;
    this.slDescription = slDescription;
    this.slIcon = slIcon;
    this.slOkBtn = slOkBtn;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsScoreTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsScoreTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_predictions_score_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsScoreTooltipBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds that view's ID for the error message.
    int id;
    missingId: {
      id = R.id.slDescription;
      TextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      // No null check follows: a missing icon is stored as null rather than ending the bind, and
      // id is overwritten by the next required lookup, so the error message never names the icon.
      id = R.id.slIcon;
      ImageView slIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slOkBtn;
      AppCompatButton slOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (slOkBtn == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new SlrPredictionsScoreTooltipBinding((ConstraintLayout) rootView, slDescription,
          slIcon, slOkBtn, slTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
