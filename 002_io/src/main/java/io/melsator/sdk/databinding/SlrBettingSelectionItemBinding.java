/*
 * Binds the slr_betting_selection_item layout, whose three text views are exposed as slNameTV,
 * slPointsTV and slScoreTV. Callers use inflate, which creates the tree and delegates to bind, or
 * call bind on an existing view. bind resolves the three views in the order name, points, score
 * and throws a NullPointerException naming the first one absent.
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

import io.melsator.sdk.R;

public final class SlrBettingSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slNameTV;

  @NonNull
  public final TextView slPointsTV;

  @NonNull
  public final TextView slScoreTV;

  private SlrBettingSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slNameTV, @NonNull TextView slPointsTV, @NonNull TextView slScoreTV) {
    this.rootView = rootView;
    this.slNameTV = slNameTV;
    this.slPointsTV = slPointsTV;
    this.slScoreTV = slScoreTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrBettingSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument inflate calls this with a null parent and false, which gives a detached
   * root with no parent layout params.
   */
  @NonNull
  public static SlrBettingSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_betting_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrBettingSelectionItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each step sets id before searching, so when the block is left early id identifies the failed
    // view. Success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.slNameTV;
      TextView slNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slNameTV == null) {
        break missingId;
      }

      id = R.id.slPointsTV;
      TextView slPointsTV = ViewBindings.findChildViewById(rootView, id);
      if (slPointsTV == null) {
        break missingId;
      }

      id = R.id.slScoreTV;
      TextView slScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slScoreTV == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout.
      return new SlrBettingSelectionItemBinding((ConstraintLayout) rootView, slNameTV, slPointsTV,
          slScoreTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
