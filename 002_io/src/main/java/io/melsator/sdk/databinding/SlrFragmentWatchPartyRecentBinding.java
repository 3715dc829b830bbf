/*
 * Wraps slr_fragment_watch_party_recent so callers get its empty-state view, list and toolbar as
 * typed fields. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up slEmptyView, slRV and toolbar in that order and wraps the included toolbar in its own
 * binding. It then returns an instance, or throws on the first missing id.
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
import io.melsator.common.views.SLREmptyStatusView;
import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_watch_party_recent;
 * every field is non-null once bind returns.
 */
public final class SlrFragmentWatchPartyRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SLREmptyStatusView slEmptyView;

  @NonNull
  public final RecyclerView slRV;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentWatchPartyRecentBinding(@NonNull ConstraintLayout rootView, @NonNull SLREmptyStatusView slEmptyView, @NonNull RecyclerView slRV, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slEmptyView = slEmptyView;
    this.slRV = slRV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentWatchPartyRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned unattached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentWatchPartyRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root and not parent;
    // attachToParent is honoured by the explicit addView below.
    View root = inflater.inflate(R.layout.slr_fragment_watch_party_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentWatchPartyRecentBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slEmptyView;
      // The result is cast to SLREmptyStatusView on assignment, so a view of another class under
      // this id throws ClassCastException instead of reaching the missing-id path.
      SLREmptyStatusView slEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyView == null) {
        break missingId;
      }

      id = R.id.slRV;
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
      if (slRV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // Reached only after all three lookups succeed; rootView must be a ConstraintLayout or the
      // cast throws.
      return new SlrFragmentWatchPartyRecentBinding((ConstraintLayout) rootView, slEmptyView, slRV, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
