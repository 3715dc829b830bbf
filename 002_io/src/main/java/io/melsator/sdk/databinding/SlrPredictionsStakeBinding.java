/*
 * Binds the slr_predictions_stake layout, whose root is a ConstraintLayout holding one material
 * text view. Unlike the other bindings in this package, inflate here creates its own root view,
 * adds it to a parent only on request, and binds that root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPredictionsStakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView slrStakeText;

  private SlrPredictionsStakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView slrStakeText) {
    this.rootView = rootView;
    this.slrStakeText = slrStakeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsStakeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsStakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching; attaching, if requested, happens below.
    View root = inflater.inflate(R.layout.slr_predictions_stake, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsStakeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.slrStakeText;
      MaterialTextView slrStakeText = ViewBindings.findChildViewById(rootView, id);
      if (slrStakeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new SlrPredictionsStakeBinding((ConstraintLayout) rootView, slrStakeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
