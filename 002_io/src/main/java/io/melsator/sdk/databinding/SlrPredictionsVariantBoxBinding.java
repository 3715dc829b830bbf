/*
 * Binds the views of the slr_predictions_variant_box merge layout, whose children are added
 * straight into a caller's parent instead of sitting under a root of their own. inflate adds them
 * to parent and hands parent to bind, so getRoot returns the caller's container typed as View.
 * bind looks up eight views by id in a fixed order and stops at the first one that is absent,
 * reporting it. Otherwise it stores all eight, with the root, in final fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_predictions_variant_box (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrPredictionsVariantBoxBinding implements ViewBinding {
  /**
   * Typed as View and not as a layout class, because the root is whatever container the caller
   * passed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout slrPredictionProgress;

  @NonNull
  public final MaterialTextView slrResultPrcText;

  @NonNull
  public final AppCompatImageView slrRightIcon;

  @NonNull
  public final AppCompatImageView slrResultIV;

  @NonNull
  public final FrameLayout slrVariantBorder;

  @NonNull
  public final ConstraintLayout slrVariantMainLayout;

  @NonNull
  public final ShapeableImageView slrVariantSmallIcon;

  @NonNull
  public final MaterialTextView slrVariantText;

  /**
   * Three pairs of parameters share a type: two FrameLayouts, two AppCompatImageViews and two
   * MaterialTextViews. Swapping the two arguments of a pair in the call from bind still compiles,
   * so that call must keep the same order as these parameter names.
   */
  private SlrPredictionsVariantBoxBinding(@NonNull View rootView, @NonNull FrameLayout slrPredictionProgress, @NonNull MaterialTextView slrResultPrcText, @NonNull AppCompatImageView slrRightIcon, @NonNull AppCompatImageView slrResultIV, @NonNull FrameLayout slrVariantBorder, @NonNull ConstraintLayout slrVariantMainLayout, @NonNull ShapeableImageView slrVariantSmallIcon, @NonNull MaterialTextView slrVariantText) {
    this.rootView = rootView;
    this.slrPredictionProgress = slrPredictionProgress;
    this.slrResultPrcText = slrResultPrcText;
    this.slrRightIcon = slrRightIcon;
    this.slrResultIV = slrResultIV;
    this.slrVariantBorder = slrVariantBorder;
    this.slrVariantMainLayout = slrVariantMainLayout;
    this.slrVariantSmallIcon = slrVariantSmallIcon;
    this.slrVariantText = slrVariantText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsVariantBoxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check is what stops a null parent from
    // reaching the inflater. A merge layout cannot be inflated there without a root to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_predictions_variant_box, parent);
    return bind(parent);
  }

  /**
   * Works on any view whose subtree holds all eight ids, for example a parent that received this
   * layout earlier. Each lookup searches the views below rootView.
   */
  @NonNull
  public static SlrPredictionsVariantBoxBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slrPredictionProgress;
      // The found view is cast to the local's type on assignment. A view with this id but of
      // another class throws ClassCastException here, not at some later use.
      FrameLayout slrPredictionProgress = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionProgress == null) {
        break missingId;
      }

      id = R.id.slrResultPrcText;
      MaterialTextView slrResultPrcText = ViewBindings.findChildViewById(rootView, id);
      if (slrResultPrcText == null) {
        break missingId;
      }

      id = R.id.slrRightIcon;
      AppCompatImageView slrRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrRightIcon == null) {
        break missingId;
      }

      id = R.id.slrResultIV;
      AppCompatImageView slrResultIV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultIV == null) {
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

      id = R.id.slrVariantSmallIcon;
      ShapeableImageView slrVariantSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantSmallIcon == null) {
        break missingId;
      }

      id = R.id.slrVariantText;
      MaterialTextView slrVariantText = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantText == null) {
        break missingId;
      }

      // Reached only after all eight lookups have returned non-null views, which is what the
      // @NonNull fields promise.
      return new SlrPredictionsVariantBoxBinding(rootView, slrPredictionProgress, slrResultPrcText, slrRightIcon, slrResultIV, slrVariantBorder, slrVariantMainLayout, slrVariantSmallIcon, slrVariantText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
