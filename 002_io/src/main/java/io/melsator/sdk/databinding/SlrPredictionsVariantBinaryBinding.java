/*
 * Binds the binary prediction variant layout into an existing container. inflate adds the
 * slr_predictions_variant_binary content into the given parent, then binds the parent itself, so
 * getRoot returns that parent rather than a new view. bind looks up six required children below
 * whatever root it receives and throws on the first absent one. Because the root is kept as a
 * plain View, no cast limits its type.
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

public final class SlrPredictionsVariantBinaryBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the caller's parent.
   */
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

  @NonNull
  public final MaterialTextView slrVariantResultText;

  @NonNull
  public final MaterialTextView slrVariantText;

  private SlrPredictionsVariantBinaryBinding(@NonNull View rootView,
      @NonNull FrameLayout slrPredictionProgress, @NonNull MaterialTextView slrResultPrcText,
      @NonNull FrameLayout slrVariantBorder, @NonNull ConstraintLayout slrVariantMainLayout,
      @NonNull MaterialTextView slrVariantResultText, @NonNull MaterialTextView slrVariantText) {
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
   * Needs a parent: the content is added straight into it and the binding is built on it, with no
   * detached form.
   */
  @NonNull
  public static SlrPredictionsVariantBinaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs before inflation, so a null parent throws with the message "parent" instead
    // of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater attaches the inflated content to
    // parent at once.
    inflater.inflate(R.layout.slr_predictions_variant_binary, parent);
    // Binds parent, so the lookups search everything under parent, including the content just
    // added.
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsVariantBinaryBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup; if slrPredictionProgress and slrResultPrcText are found
    // but slrVariantBorder is not, the break leaves id as R.id.slrVariantBorder and the message
    // names it.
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
      MaterialTextView slrVariantResultText = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantResultText == null) {
        break missingId;
      }

      id = R.id.slrVariantText;
      MaterialTextView slrVariantText = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantText == null) {
        break missingId;
      }

      // rootView is passed uncast, so the binding accepts any View as its root.
      return new SlrPredictionsVariantBinaryBinding(rootView, slrPredictionProgress,
          slrResultPrcText, slrVariantBorder, slrVariantMainLayout, slrVariantResultText,
          slrVariantText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
