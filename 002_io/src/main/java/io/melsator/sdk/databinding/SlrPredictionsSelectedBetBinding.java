/*
 * Holds references to nine views of the slr_predictions_selected_bet layout: five material text
 * views, two shapeable images, a frame and a constraint layout. inflate puts the layout's views
 * into a given parent and binds that parent, while bind looks each id up under the root in a fixed
 * order. The object is built only after all nine lookups succeed, so its public fields are never
 * null. A missing id stops the lookups and throws with that id's name.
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

public final class SlrPredictionsSelectedBetBinding implements ViewBinding {
  /**
   * This is the parent container when the instance came from inflate; otherwise it is the view
   * bind was called with.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView slrToWinLabel;

  @NonNull
  public final MaterialTextView slrToWinValueText;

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

  @NonNull
  public final MaterialTextView slrWagerLabel;

  @NonNull
  public final MaterialTextView slrWagerValueText;

  /**
   * Private, so instances exist only through bind, after every lookup has found its view.
   */
  private SlrPredictionsSelectedBetBinding(@NonNull View rootView,
      @NonNull MaterialTextView slrToWinLabel, @NonNull MaterialTextView slrToWinValueText,
      @NonNull ShapeableImageView slrVariantBigIcon, @NonNull FrameLayout slrVariantBorder,
      @NonNull ConstraintLayout slrVariantMainLayout,
      @NonNull ShapeableImageView slrVariantSmallIcon, @NonNull MaterialTextView slrVariantText,
      @NonNull MaterialTextView slrWagerLabel, @NonNull MaterialTextView slrWagerValueText) {
    this.rootView = rootView;
    this.slrToWinLabel = slrToWinLabel;
    this.slrToWinValueText = slrToWinValueText;
    this.slrVariantBigIcon = slrVariantBigIcon;
    this.slrVariantBorder = slrVariantBorder;
    this.slrVariantMainLayout = slrVariantMainLayout;
    this.slrVariantSmallIcon = slrVariantSmallIcon;
    this.slrVariantText = slrVariantText;
    this.slrWagerLabel = slrWagerLabel;
    this.slrWagerValueText = slrWagerValueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsSelectedBetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because the NonNull annotation does not reject null at run time; the
    // message names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent without an attach flag adds the inflated views to parent, and the return
    // value is not kept.
    inflater.inflate(R.layout.slr_predictions_selected_bet, parent);
    // Binding parent means getRoot returns the container the caller supplied.
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsSelectedBetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a failed lookup can report it.
    int id;
    // The nine lookups run in field order, and any null ends the block with id left at the failed
    // lookup. For instance, if only slrWagerLabel is absent, seven lookups succeed,
    // slrWagerValueText is never looked up, and the message names slrWagerLabel's id.
    missingId: {
      id = R.id.slrToWinLabel;
      MaterialTextView slrToWinLabel = ViewBindings.findChildViewById(rootView, id);
      if (slrToWinLabel == null) {
        break missingId;
      }

      id = R.id.slrToWinValueText;
      MaterialTextView slrToWinValueText = ViewBindings.findChildViewById(rootView, id);
      if (slrToWinValueText == null) {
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

      id = R.id.slrWagerLabel;
      MaterialTextView slrWagerLabel = ViewBindings.findChildViewById(rootView, id);
      if (slrWagerLabel == null) {
        break missingId;
      }

      id = R.id.slrWagerValueText;
      MaterialTextView slrWagerValueText = ViewBindings.findChildViewById(rootView, id);
      if (slrWagerValueText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new SlrPredictionsSelectedBetBinding(rootView, slrToWinLabel, slrToWinValueText,
          slrVariantBigIcon, slrVariantBorder, slrVariantMainLayout, slrVariantSmallIcon,
          slrVariantText, slrWagerLabel, slrWagerValueText);
    }
    // Resolves the numeric id that caused the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
