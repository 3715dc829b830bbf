/*
 * Wraps the slr_predictions_leaderboard_tab layout: a FrameLayout root with one text view, which
 * bind resolves and holds together with the root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_predictions_leaderboard_tab; every field is non-null once bind returns.
 */
public final class SlrPredictionsLeaderboardTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView tabText;

  private SlrPredictionsLeaderboardTabBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView tabText) {
    this.rootView = rootView;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsLeaderboardTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tab; with no parent, the root's layout attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsLeaderboardTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the FrameLayout root rather than parent.
    View root = inflater.inflate(R.layout.slr_predictions_leaderboard_tab, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsLeaderboardTabBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.tabText;
      // tabText may sit at any depth below the root, but cannot be the root itself.
      MaterialTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrPredictionsLeaderboardTabBinding((FrameLayout) rootView, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent tabText ends here with a NullPointerException naming its resource, never a null
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
