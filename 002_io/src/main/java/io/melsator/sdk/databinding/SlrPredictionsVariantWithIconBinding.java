/*
 * Gives typed, non-null access to six views of one layout: two text views, two shaped image views,
 * a frame and a constraint layout. inflate adds the layout's views to the caller's parent and then
 * calls bind on that parent, so the parent becomes the root. bind finds each child by id in a
 * fixed order. It returns a complete binding, or it throws for the first id it could not find.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPredictionsVariantWithIconBinding implements ViewBinding {
  /**
   * Holds the view given to bind. After inflate this is the caller's parent container, not a newly
   * created child, so getRoot returns that container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView slrPointsText;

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

  private SlrPredictionsVariantWithIconBinding(@NonNull View rootView,
      @NonNull MaterialTextView slrPointsText, @NonNull ShapeableImageView slrVariantBigIcon,
      @NonNull FrameLayout slrVariantBorder, @NonNull ConstraintLayout slrVariantMainLayout,
      @NonNull ShapeableImageView slrVariantSmallIcon, @NonNull MaterialTextView slrVariantText) {
    this.rootView = rootView;
    this.slrPointsText = slrPointsText;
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
  public static SlrPredictionsVariantWithIconBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected here, before
    // any inflation, with the argument's name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the new views to parent. That is why
    // bind is then run on parent instead of on a returned view.
    inflater.inflate(R.layout.slr_predictions_variant_with_icon, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsVariantWithIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.slrPointsText;
      MaterialTextView slrPointsText = ViewBindings.findChildViewById(rootView, id);
      if (slrPointsText == null) {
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

      return new SlrPredictionsVariantWithIconBinding(rootView, slrPointsText, slrVariantBigIcon,
          slrVariantBorder, slrVariantMainLayout, slrVariantSmallIcon, slrVariantText);
    }
    // Example: if only slrVariantBorder is absent, the first two lookups succeed and id ends as
    // R.id.slrVariantBorder. The message then ends with a name of the form
    // package:id/slrVariantBorder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
