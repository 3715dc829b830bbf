/*
 * Gives typed access to the nav host container, background, sheet and sheet container that the
 * slr_layout_top_overlay layout places into a caller's container. inflate adds the layout's views
 * directly to the given parent and then binds that parent, so getRoot is the caller's own view.
 * bind looks up the four children by id in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. Callers must therefore supply a parent that can hold these views,
 * and bind must be given that same parent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrLayoutTopOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentContainerView slHomeNavHostFragment;

  @NonNull
  public final FrameLayout slTopOverlayBackground;

  @NonNull
  public final ConstraintLayout slTopOverlaySheet;

  @NonNull
  public final CoordinatorLayout slTopOverlaySheetContainer;

  private SlrLayoutTopOverlayBinding(@NonNull View rootView,
      @NonNull FragmentContainerView slHomeNavHostFragment,
      @NonNull FrameLayout slTopOverlayBackground, @NonNull ConstraintLayout slTopOverlaySheet,
      @NonNull CoordinatorLayout slTopOverlaySheetContainer) {
    this.rootView = rootView;
    this.slHomeNavHostFragment = slHomeNavHostFragment;
    this.slTopOverlayBackground = slTopOverlayBackground;
    this.slTopOverlaySheet = slTopOverlaySheet;
    this.slTopOverlaySheetContainer = slTopOverlaySheetContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutTopOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added into it and then looked up
    // there; the explicit check fails even if the annotation is ignored.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind searches
    // parent rather than a returned root.
    inflater.inflate(R.layout.slr_layout_top_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrLayoutTopOverlayBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // The labeled block lets any failed lookup break to the error path below with id still holding
    // the id it was seeking.
    missingId: {
      id = R.id.slHomeNavHostFragment;
      FragmentContainerView slHomeNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (slHomeNavHostFragment == null) {
        break missingId;
      }

      id = R.id.slTopOverlayBackground;
      FrameLayout slTopOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (slTopOverlayBackground == null) {
        break missingId;
      }

      id = R.id.slTopOverlaySheet;
      ConstraintLayout slTopOverlaySheet = ViewBindings.findChildViewById(rootView, id);
      if (slTopOverlaySheet == null) {
        break missingId;
      }

      id = R.id.slTopOverlaySheetContainer;
      CoordinatorLayout slTopOverlaySheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (slTopOverlaySheetContainer == null) {
        break missingId;
      }

      return new SlrLayoutTopOverlayBinding(rootView, slHomeNavHostFragment, slTopOverlayBackground,
          slTopOverlaySheet, slTopOverlaySheetContainer);
    }
    // Reached only through a break; if the first three views are found but the sheet container is
    // not, the message names the slTopOverlaySheetContainer resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
