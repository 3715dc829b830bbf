/*
 * Holds references to seven views of the slr_predictions_result_bet layout: a text view, two
 * shapeable images, a frame, two constraint layouts and a material text view. inflate adds the
 * layout to a supplied parent and binds that parent. bind walks the ids in a fixed order and
 * builds the object only when all seven are found. A layout lacking any id throws at once, naming
 * the first one missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPredictionsResultBetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slrValueText;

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
  public final ConstraintLayout slrWinLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the public fields
   * holds null.
   */
  private SlrPredictionsResultBetBinding(@NonNull View rootView, @NonNull TextView slrValueText,
      @NonNull ShapeableImageView slrVariantBigIcon, @NonNull FrameLayout slrVariantBorder,
      @NonNull ConstraintLayout slrVariantMainLayout,
      @NonNull ShapeableImageView slrVariantSmallIcon, @NonNull MaterialTextView slrVariantText,
      @NonNull ConstraintLayout slrWinLayout) {
    this.rootView = rootView;
    this.slrValueText = slrValueText;
    this.slrVariantBigIcon = slrVariantBigIcon;
    this.slrVariantBorder = slrVariantBorder;
    this.slrVariantMainLayout = slrVariantMainLayout;
    this.slrVariantSmallIcon = slrVariantSmallIcon;
    this.slrVariantText = slrVariantText;
    this.slrWinLayout = slrWinLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsResultBetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so this check throws a
    // NullPointerException with the text "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater's return value is ignored; the binding is built over parent, which now holds
    // the layout's views.
    inflater.inflate(R.layout.slr_predictions_result_bet, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsResultBetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a failed lookup can report it.
    int id;
    // The order of lookups decides which id is reported. If both slrVariantBorder and slrWinLayout
    // are absent, the break happens at slrVariantBorder and only its name reaches the message.
    missingId: {
      id = R.id.slrValueText;
      TextView slrValueText = ViewBindings.findChildViewById(rootView, id);
      if (slrValueText == null) {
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

      id = R.id.slrWinLayout;
      ConstraintLayout slrWinLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrWinLayout == null) {
        break missingId;
      }

      return new SlrPredictionsResultBetBinding(rootView, slrValueText, slrVariantBigIcon,
          slrVariantBorder, slrVariantMainLayout, slrVariantSmallIcon, slrVariantText, slrWinLayout);
    }
    // Converts the id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
