/*
 * Holds the inflated upcoming-item layout and its four children: a text view, two
 * ConstraintLayouts and a ShapeableImageView. It follows the same inflate-then-bind path as the
 * history binding, but bind checks the children in a fixed order and stops at the first one that
 * is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;

public final class SlrPredictionsLeaderboardUpcomingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final ConstraintLayout nextUp;

  @NonNull
  public final ConstraintLayout onTheGreen;

  @NonNull
  public final ShapeableImageView userIcon;

  /**
   * Only bind calls this constructor, and bind passes only views it has already found, so every
   * field is set to a non-null view.
   */
  private SlrPredictionsLeaderboardUpcomingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemText, @NonNull ConstraintLayout nextUp,
      @NonNull ConstraintLayout onTheGreen, @NonNull ShapeableImageView userIcon) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.nextUp = nextUp;
    this.onTheGreen = onTheGreen;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsLeaderboardUpcomingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsLeaderboardUpcomingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater returns the item's own root, which bind then treats as
    // the ConstraintLayout root.
    View root = inflater.inflate(R.layout.slr_predictions_leaderboard_upcoming_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsLeaderboardUpcomingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so a break leaves it naming the first missing view;
      // if both nextUp and userIcon are absent, the error names nextUp.
      id = R.id.itemText;
      TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.nextUp;
      ConstraintLayout nextUp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (nextUp == null) {
        break missingId;
      }

      id = R.id.onTheGreen;
      ConstraintLayout onTheGreen = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (onTheGreen == null) {
        break missingId;
      }

      id = R.id.userIcon;
      // findChildViewById returns a plain View; if the view with this id has another type, the
      // cast throws ClassCastException rather than reaching the missing-view path.
      ShapeableImageView userIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      return new SlrPredictionsLeaderboardUpcomingItemBinding((ConstraintLayout) rootView,
          itemText, nextUp, onTheGreen, userIcon);
    }
    // This point is reached only through a break, and getResourceName turns the numeric id into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
