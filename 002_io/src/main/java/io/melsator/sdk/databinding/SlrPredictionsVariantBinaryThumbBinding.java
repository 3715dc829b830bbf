/*
 * Binds the thumb variant of the binary prediction layout. inflate adds the
 * slr_predictions_variant_binary_thumb content straight into a parent the caller supplies and
 * binds that parent, so getRoot returns it. bind resolves six children below the root, with the
 * two variant texts typed as EmojiTextView and the percentage text as MaterialTextView, and throws
 * on the first one missing. The root is stored as a plain View, so any container type is accepted.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPredictionsVariantBinaryThumbBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout slrPredictionProgress;

  @NonNull
  public final MaterialTextView slrResultPrcText;

  @NonNull
  public final FrameLayout slrVariantBorder;

  @NonNull
  public final ConstraintLayout slrVariantMainLayout;

  /**
   * Typed as EmojiTextView; if the view found under this id is of another class, the assignment in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final EmojiTextView slrVariantResultText;

  @NonNull
  public final EmojiTextView slrVariantText;

  private SlrPredictionsVariantBinaryThumbBinding(@NonNull View rootView,
      @NonNull FrameLayout slrPredictionProgress, @NonNull MaterialTextView slrResultPrcText,
      @NonNull FrameLayout slrVariantBorder, @NonNull ConstraintLayout slrVariantMainLayout,
      @NonNull EmojiTextView slrVariantResultText, @NonNull EmojiTextView slrVariantText) {
    this.rootView = rootView;
    this.slrPredictionProgress = slrPredictionProgress;
    this.slrResultPrcText = slrResultPrcText;
    this.slrVariantBorder = slrVariantBorder;
    this.slrVariantMainLayout = slrVariantMainLayout;
    this.slrVariantResultText = slrVariantResultText;
    this.slrVariantText = slrVariantText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent; the content is always attached into the given
   * container.
   */
  @NonNull
  public static SlrPredictionsVariantBinaryThumbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent throws with the message "parent" and nothing is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null parent and no attach flag, the inflater adds the new content to parent at
    // once.
    inflater.inflate(R.layout.slr_predictions_variant_binary_thumb, parent);
    // The binding is built on parent, so getRoot later hands back the caller's own container.
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsVariantBinaryThumbBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so when one returns null the break leaves id naming
    // it; if the first four are found and slrVariantResultText is not, the exception names
    // slrVariantResultText.
    missingId: {
      id = R.id.slrPredictionProgress;
      FrameLayout slrPredictionProgress = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.slrVariantMainLayout;
      ConstraintLayout slrVariantMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantMainLayout == null) {
        break missingId;
      }

      id = R.id.slrVariantResultText;
      EmojiTextView slrVariantResultText = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantResultText == null) {
        break missingId;
      }

      id = R.id.slrVariantText;
      EmojiTextView slrVariantText = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantText == null) {
        break missingId;
      }

      return new SlrPredictionsVariantBinaryThumbBinding(rootView, slrPredictionProgress,
          slrResultPrcText, slrVariantBorder, slrVariantMainLayout, slrVariantResultText,
          slrVariantText);
    }
    // getResourceName gives the package:id/name form placed in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
