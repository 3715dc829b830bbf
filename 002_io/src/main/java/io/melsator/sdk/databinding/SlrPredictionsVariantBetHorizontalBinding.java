/*
 * Holds references to four views of the slr_predictions_variant_bet_horizontal layout: two
 * material text views, a frame and a constraint layout. inflate adds the layout's views to a given
 * parent and binds that parent, so getRoot returns the caller's container. bind looks the four ids
 * up in field order and builds the object only when all are present. Otherwise it throws, naming
 * the first absent id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPredictionsVariantBetHorizontalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView slrPointsText;

  @NonNull
  public final FrameLayout slrVariantBorder;

  @NonNull
  public final ConstraintLayout slrVariantMainLayout;

  @NonNull
  public final MaterialTextView slrVariantText;

  /**
   * Private, and bind calls it only with four non-null views.
   */
  private SlrPredictionsVariantBetHorizontalBinding(@NonNull View rootView,
      @NonNull MaterialTextView slrPointsText, @NonNull FrameLayout slrVariantBorder,
      @NonNull ConstraintLayout slrVariantMainLayout, @NonNull MaterialTextView slrVariantText) {
    this.rootView = rootView;
    this.slrPointsText = slrPointsText;
    this.slrVariantBorder = slrVariantBorder;
    this.slrVariantMainLayout = slrVariantMainLayout;
    this.slrVariantText = slrVariantText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsVariantBetHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here before
    // the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater adds the views to parent, and its return value is ignored.
    inflater.inflate(R.layout.slr_predictions_variant_bet_horizontal, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsVariantBetHorizontalBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a failed lookup can report it.
    int id;
    // The first null lookup exits with id still set to it. For example, a layout lacking
    // slrVariantMainLayout gets past slrPointsText and slrVariantBorder, stops there, and never
    // looks up slrVariantText.
    missingId: {
      id = R.id.slrPointsText;
      MaterialTextView slrPointsText = ViewBindings.findChildViewById(rootView, id);
      if (slrPointsText == null) {
        break missingId;
      }

      id = R.id.slrVariantBorder;
      FrameLayout slrVariantBorder = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantBorder == null) {
        break missingId;
      }

      id = R.id.slrVariantMainLayout;
      ConstraintLayout slrVariantMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantMainLayout == null) {
        break missingId;
      }

      id = R.id.slrVariantText;
      MaterialTextView slrVariantText = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantText == null) {
        break missingId;
      }

      return new SlrPredictionsVariantBetHorizontalBinding(rootView, slrPointsText, slrVariantBorder,
          slrVariantMainLayout, slrVariantText);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
