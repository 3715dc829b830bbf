/*
 * Binds the slr_predictions_leaderboard_minified layout to a typed field. inflate adds the
 * layout's views directly into the given parent and then calls bind on that parent. bind finds the
 * required ConstraintLayout below the root, or throws if it is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrPredictionsLeaderboardMinifiedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout slrMainPredictionLayout;

  private SlrPredictionsLeaderboardMinifiedBinding(@NonNull View rootView,
      @NonNull ConstraintLayout slrMainPredictionLayout) {
    this.rootView = rootView;
    this.slrMainPredictionLayout = slrMainPredictionLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsLeaderboardMinifiedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent. So
    // parent itself, not a newly inflated view, becomes the binding's root.
    inflater.inflate(R.layout.slr_predictions_leaderboard_minified, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsLeaderboardMinifiedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path below. id keeps the
    // looked-up resource so the exception message can name it.
    missingId: {
      id = R.id.slrMainPredictionLayout;
      ConstraintLayout slrMainPredictionLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrMainPredictionLayout == null) {
        break missingId;
      }

      return new SlrPredictionsLeaderboardMinifiedBinding(rootView, slrMainPredictionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
