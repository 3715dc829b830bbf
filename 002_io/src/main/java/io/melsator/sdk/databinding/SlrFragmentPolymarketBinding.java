/*
 * Binds a screen layout under a constraint-layout root: a line chart, a recycler list, a volume
 * text view and an included toolbar, each exposed as a final field. The inflate overloads create
 * the tree and pass it to bind. bind checks the five ids in the order listed and throws on the
 * first one missing, naming it by its resource name.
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

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrFragmentPolymarketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart slChart;

  @NonNull
  public final ConstraintLayout slContainer;

  @NonNull
  public final RecyclerView slRV;

  @NonNull
  public final MaterialTextView slVolTV;

  /**
   * A nested binding for the included toolbar, built from the view found under the toolbar id, not
   * that view itself.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentPolymarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart slChart, @NonNull ConstraintLayout slContainer,
      @NonNull RecyclerView slRV, @NonNull MaterialTextView slVolTV,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slChart = slChart;
    this.slContainer = slContainer;
    this.slRV = slRV;
    this.slVolTV = slVolTV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPolymarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPolymarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_polymarket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentPolymarketBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id and breaks out to the shared throw. If slChart and slRV are
    // both missing, only slChart is reported.
    missingId: {
      LineChart slChart = ViewBindings.findChildViewById(rootView, R.id.slChart);
      if (slChart == null) {
        id = R.id.slChart;
        break missingId;
      }
      ConstraintLayout slContainer = ViewBindings.findChildViewById(rootView, R.id.slContainer);
      if (slContainer == null) {
        id = R.id.slContainer;
        break missingId;
      }
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, R.id.slRV);
      if (slRV == null) {
        id = R.id.slRV;
        break missingId;
      }
      MaterialTextView slVolTV = ViewBindings.findChildViewById(rootView, R.id.slVolTV);
      if (slVolTV == null) {
        id = R.id.slVolTV;
        break missingId;
      }
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The toolbar is bound only after its view is confirmed present.
      SlrToolbarLayoutBinding toolbarBinding = SlrToolbarLayoutBinding.bind(toolbar);
      // The root is cast to ConstraintLayout here, so a root of another type throws
      // ClassCastException even when all five views exist.
      return new SlrFragmentPolymarketBinding((ConstraintLayout) rootView, slChart, slContainer,
          slRV, slVolTV, toolbarBinding);
    }
    // The numeric id is turned into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
