/*
 * Wraps the inflated slr_bottomsheet_option_item layout and exposes its one required text view as
 * a final field. Callers create it in one of two ways: inflate builds the view tree and then hands
 * it to bind, or bind is called directly on an existing tree. bind is the only path that reaches
 * the private constructor.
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

public final class SlrBottomsheetOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slOptionText;

  private SlrBottomsheetOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slOptionText) {
    this.rootView = rootView;
    this.slOptionText = slOptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrBottomsheetOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrBottomsheetOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the flag below, so the tree is added to the parent at most once.
    View root = inflater.inflate(R.layout.slr_bottomsheet_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrBottomsheetOptionItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported when that view is missing.
    int id;
    missingId: {
      TextView slOptionText = ViewBindings.findChildViewById(rootView, id = R.id.slOptionText);
      if (slOptionText == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout fails with a
      // ClassCastException instead of producing a binding.
      return new SlrBottomsheetOptionItemBinding((ConstraintLayout) rootView, slOptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
