/*
 * Gives typed access to the eight views of the slr_predictions_variant_row_full layout. bind looks
 * each one up by ID under a given root, stops at the first that is absent and throws a
 * NullPointerException naming it, or else hands all eight to the private constructor. inflate
 * expands the layout straight into a non-null parent and then binds that parent, so the parent
 * itself becomes the binding's root. Callers read the public final fields after construction, and
 * nothing here reassigns them.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPredictionsVariantRowFullBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the parent that was passed in, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout slrPredictionProgress;

  @NonNull
  public final ImageView slrResultIV;

  @NonNull
  public final MaterialTextView slrResultPrcText;

  @NonNull
  public final ShapeableImageView slrVariantBigIcon;

  @NonNull
  public final FrameLayout slrVariantBorder;

  @NonNull
  public final ConstraintLayout slrVariantMainLayout;

  @NonNull
  public final ShapeableImageView slrVariantSmallIcon;

  @NonNull
  public final MaterialTextView slrVariantText;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private SlrPredictionsVariantRowFullBinding(@NonNull View rootView,
      @NonNull FrameLayout slrPredictionProgress, @NonNull ImageView slrResultIV,
      @NonNull MaterialTextView slrResultPrcText, @NonNull ShapeableImageView slrVariantBigIcon,
      @NonNull FrameLayout slrVariantBorder, @NonNull ConstraintLayout slrVariantMainLayout,
      @NonNull ShapeableImageView slrVariantSmallIcon, @NonNull MaterialTextView slrVariantText) {
    this.rootView = rootView;
    this.slrPredictionProgress = slrPredictionProgress;
    this.slrResultIV = slrResultIV;
    this.slrResultPrcText = slrResultPrcText;
    this.slrVariantBigIcon = slrVariantBigIcon;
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
  public static SlrPredictionsVariantRowFullBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is added to the parent rather than returned as its own view, so this class has no
    // parentless inflate; a null parent fails at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the lookups in bind
    // find it among parent's children.
    inflater.inflate(R.layout.slr_predictions_variant_row_full, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsVariantRowFullBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be reported.
    int id;
    // Every failed lookup breaks out of this block with id still set to that view's ID; only the
    // final return leaves it when all eight views were found.
    missingId: {
      id = R.id.slrPredictionProgress;
      FrameLayout slrPredictionProgress = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionProgress == null) {
        break missingId;
      }

      id = R.id.slrResultIV;
      ImageView slrResultIV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultIV == null) {
        break missingId;
      }

      id = R.id.slrResultPrcText;
      MaterialTextView slrResultPrcText = ViewBindings.findChildViewById(rootView, id);
      if (slrResultPrcText == null) {
        break missingId;
      }

      id = R.id.slrVariantBigIcon;
      ShapeableImageView slrVariantBigIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantBigIcon == null) {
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

      return new SlrPredictionsVariantRowFullBinding((View) rootView, slrPredictionProgress,
          slrResultIV, slrResultPrcText, slrVariantBigIcon, slrVariantBorder, slrVariantMainLayout,
          slrVariantSmallIcon, slrVariantText);
    }
    // For example, if slResultPrcText is absent while the two views before it were found, id is
    // R.id.slResultPrcText and the message ends with its full resource name, one ending in
    // "id/slResultPrcText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
