/*
 * Wraps an inflated tour-info item layout whose root is a ConstraintLayout with one text view, and
 * gives typed access to that text view. Callers either use an inflate method or pass an already
 * inflated view to bind, which finds the child by ID and fails at once if it is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrItemTourInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slrTextView;

  private SlrItemTourInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slrTextView) {
    this.rootView = rootView;
    this.slrTextView = slrTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemTourInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemTourInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so root is the inflated layout and not
    // the parent, which the ConstraintLayout cast in bind needs.
    View root = inflater.inflate(R.layout.slr_item_tour_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemTourInfoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block leaves id holding the resource that was not found, so the
    // error below can name it.
    missingId: {
      id = R.id.slrTextView;
      AppCompatTextView slrTextView = rootView.findViewById(id);
      if (slrTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new SlrItemTourInfoBinding((ConstraintLayout) rootView, slrTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
