/*
 * Binds a ConstraintLayout-rooted screen holding a NestedScrollView, a FactoidDetailsView and a
 * rounded overlay container. inflate creates the layout without attaching it, adds it to parent
 * when asked, and binds the layout's own root. bind resolves the three ids in order and throws on
 * the first missing one, so a returned binding has all three views.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;
import io.melsator.sdk.predictions.factoid.view.FactoidDetailsView;

/**
 * Holds the views of slr_fragment_factoid; every field is non-null once bind returns.
 */
public final class SlrFragmentFactoidBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; inflate never returns parent in its place.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FactoidDetailsView slFactoidView;

  @NonNull
  public final SLRRoundedConstraintLayout slInsightOverlayContainer;

  @NonNull
  public final NestedScrollView slrScrollView;

  private SlrFragmentFactoidBinding(@NonNull ConstraintLayout rootView, @NonNull FactoidDetailsView slFactoidView, @NonNull SLRRoundedConstraintLayout slInsightOverlayContainer, @NonNull NestedScrollView slrScrollView) {
    this.rootView = rootView;
    this.slFactoidView = slFactoidView;
    this.slInsightOverlayContainer = slInsightOverlayContainer;
    this.slrScrollView = slrScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentFactoidBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, so the caller is responsible for adding getRoot() to the view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentFactoidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_factoid, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentFactoidBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // id is assigned before each lookup; if slFactoidView and slInsightOverlayContainer exist but
    // slrScrollView does not, the message names slrScrollView.
    missingId: {
      id = R.id.slFactoidView;
      // Searches the children of rootView, so a root that is not a ViewGroup finds nothing and
      // fails on this first id.
      FactoidDetailsView slFactoidView = ViewBindings.findChildViewById(rootView, id);
      if (slFactoidView == null) {
        break missingId;
      }

      id = R.id.slInsightOverlayContainer;
      SLRRoundedConstraintLayout slInsightOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (slInsightOverlayContainer == null) {
        break missingId;
      }

      id = R.id.slrScrollView;
      NestedScrollView slrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slrScrollView == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentFactoidBinding((ConstraintLayout) rootView, slFactoidView, slInsightOverlayContainer, slrScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
