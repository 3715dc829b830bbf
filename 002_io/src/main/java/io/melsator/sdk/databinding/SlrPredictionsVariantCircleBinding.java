/*
 * Binds a circular prediction-variant layout whose views are placed straight into a
 * caller-supplied parent, so the parent itself acts as the root. inflate adds the layout's views
 * to the parent and hands that same parent to bind. bind resolves the five child views by ID and
 * keeps them as final fields, and the binding holds no other state.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPredictionsVariantCircleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar slrPredictionProgress;

  @NonNull
  public final MaterialTextView slrResultPrcText;

  @NonNull
  public final FrameLayout slrVariantBorder;

  @NonNull
  public final ShapeableImageView slrVariantSmallIcon;

  @NonNull
  public final MaterialTextView slrVariantText;

  /**
   * Private so that instances come only from bind, after every child view has been found non-null.
   */
  private SlrPredictionsVariantCircleBinding(@NonNull View rootView,
      @NonNull ProgressBar slrPredictionProgress, @NonNull MaterialTextView slrResultPrcText,
      @NonNull FrameLayout slrVariantBorder, @NonNull ShapeableImageView slrVariantSmallIcon,
      @NonNull MaterialTextView slrVariantText) {
    this.rootView = rootView;
    this.slrPredictionProgress = slrPredictionProgress;
    this.slrResultPrcText = slrResultPrcText;
    this.slrVariantBorder = slrVariantBorder;
    this.slrVariantSmallIcon = slrVariantSmallIcon;
    this.slrVariantText = slrVariantText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsVariantCircleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required rather than optional: bind runs on the parent itself, so a null
    // parent fails fast with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. That is why its return value
    // is ignored and parent, not a new view, is passed to bind.
    inflater.inflate(R.layout.slr_predictions_variant_circle, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsVariantCircleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first miss, its ID is reported.
    int id;
    // Each found view exists only inside this block. A break skips the constructor and leaves id
    // holding the first ID not found. For example, if slrResultPrcText is absent, id equals
    // R.id.slrResultPrcText and only the progress lookup has succeeded.
    missingId: {
      id = R.id.slrPredictionProgress;
      ProgressBar slrPredictionProgress = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionProgress == null) {
        break missingId;
      }

      id = R.id.slrResultPrcText;
      MaterialTextView slrResultPrcText = ViewBindings.findChildViewById(rootView, id);
      if (slrResultPrcText == null) {
        break missingId;
      }

      id = R.id.slrVariantBorder;
      FrameLayout slrVariantBorder = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantBorder == null) {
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

      return new SlrPredictionsVariantCircleBinding(rootView, slrPredictionProgress,
          slrResultPrcText, slrVariantBorder, slrVariantSmallIcon, slrVariantText);
    }
    // getResourceName turns the numeric ID into its full resource name, so the thrown message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
