/*
 * Binds the country picker layout: a RecyclerView plus two included sub-layouts, the search
 * container and the toolbar, each wrapped in its own binding class. bind walks the IDs in order
 * and turns each found include into its nested binding immediately. On the first ID that does not
 * resolve, it jumps to a single error path. Callers reach the search and toolbar children only
 * through the slSearchContainer and toolbar fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentCountrypickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView slRV;

  /**
   * Nested binding for the included search layout, built from the view found under
   * R.id.slSearchContainer.
   */
  @NonNull
  public final SlrLayoutSearchBinding slSearchContainer;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentCountrypickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView slRV, @NonNull SlrLayoutSearchBinding slSearchContainer,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slRV = slRV;
    this.slSearchContainer = slSearchContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentCountrypickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentCountrypickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_countrypicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentCountrypickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported when that view is missing.
    int id;
    missingId: {
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, id = R.id.slRV);
      if (slRV == null) {
        break missingId;
      }

      View slSearchContainer = ViewBindings.findChildViewById(rootView, id = R.id.slSearchContainer);
      if (slSearchContainer == null) {
        break missingId;
      }
      // This nested bind runs before the toolbar lookup, so it happens even if the toolbar later
      // turns out to be missing and bind throws.
      SlrLayoutSearchBinding binding_slSearchContainer = SlrLayoutSearchBinding.bind(slSearchContainer);

      View toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentCountrypickerBinding((ConstraintLayout) rootView, slRV,
          binding_slSearchContainer, binding_toolbar);
    }
    // getResourceName turns the integer ID into its full resource name in package:type/entry form.
    // For example, a missing toolbar gives a message ending in the toolbar entry of the id type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
