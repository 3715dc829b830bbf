/*
 * Adds the full game ad layout's children directly into a caller-supplied parent and exposes
 * eleven of them as final typed fields. The root here is the parent itself, so it is typed as
 * plain View and the only inflate overload needs a non-null parent. bind walks the ids in a fixed
 * order and throws on the first one missing under the root. A layout change that drops or renames
 * any of these views therefore fails at bind time.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrGameAdFullViewBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate or bind, not a view created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View slDivider;

  @NonNull
  public final ConstraintLayout slFullCL;

  @NonNull
  public final FadingEdgeLayout slFullFEL;

  @NonNull
  public final AppCompatImageView slToolbarIV;

  @NonNull
  public final RecyclerView slrAnswersRV;

  @NonNull
  public final MaterialTextView slrQuestionTitleTV;

  @NonNull
  public final ConstraintLayout slrResultCL;

  @NonNull
  public final MaterialTextView slrResultDescriptionTV;

  @NonNull
  public final AppCompatImageView slrResultIV;

  @NonNull
  public final MaterialTextView slrResultPickTV;

  @NonNull
  public final MaterialTextView slrResultTitleTV;

  private SlrGameAdFullViewBinding(@NonNull View rootView, @NonNull View slDivider,
      @NonNull ConstraintLayout slFullCL, @NonNull FadingEdgeLayout slFullFEL,
      @NonNull AppCompatImageView slToolbarIV, @NonNull RecyclerView slrAnswersRV,
      @NonNull MaterialTextView slrQuestionTitleTV, @NonNull ConstraintLayout slrResultCL,
      @NonNull MaterialTextView slrResultDescriptionTV, @NonNull AppCompatImageView slrResultIV,
      @NonNull MaterialTextView slrResultPickTV, @NonNull MaterialTextView slrResultTitleTV) {
    this.rootView = rootView;
    this.slDivider = slDivider;
    this.slFullCL = slFullCL;
    this.slFullFEL = slFullFEL;
    this.slToolbarIV = slToolbarIV;
    this.slrAnswersRV = slrAnswersRV;
    this.slrQuestionTitleTV = slrQuestionTitleTV;
    this.slrResultCL = slrResultCL;
    this.slrResultDescriptionTV = slrResultDescriptionTV;
    this.slrResultIV = slrResultIV;
    this.slrResultPickTV = slrResultPickTV;
    this.slrResultTitleTV = slrResultTitleTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrGameAdFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is not enforced at runtime; a null parent fails here with
    // the message "parent" instead of deeper in the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent, so the layout's children are added into it; the
    // returned view is parent itself and is not kept.
    inflater.inflate(R.layout.slr_game_ad_full_view, parent);
    // Binding against parent finds the newly added children because they now sit under it.
    return bind(parent);
  }

  @NonNull
  public static SlrGameAdFullViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before its lookup, so after a break id names exactly the view that was
    // missing.
    missingId: {
      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slFullCL;
      ConstraintLayout slFullCL = ViewBindings.findChildViewById(rootView, id);
      if (slFullCL == null) {
        break missingId;
      }

      id = R.id.slFullFEL;
      FadingEdgeLayout slFullFEL = ViewBindings.findChildViewById(rootView, id);
      if (slFullFEL == null) {
        break missingId;
      }

      id = R.id.slToolbarIV;
      AppCompatImageView slToolbarIV = ViewBindings.findChildViewById(rootView, id);
      if (slToolbarIV == null) {
        break missingId;
      }

      id = R.id.slrAnswersRV;
      RecyclerView slrAnswersRV = ViewBindings.findChildViewById(rootView, id);
      if (slrAnswersRV == null) {
        break missingId;
      }

      id = R.id.slrQuestionTitleTV;
      MaterialTextView slrQuestionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slrQuestionTitleTV == null) {
        break missingId;
      }

      id = R.id.slrResultCL;
      ConstraintLayout slrResultCL = ViewBindings.findChildViewById(rootView, id);
      if (slrResultCL == null) {
        break missingId;
      }

      id = R.id.slrResultDescriptionTV;
      MaterialTextView slrResultDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slrResultIV;
      AppCompatImageView slrResultIV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultIV == null) {
        break missingId;
      }

      id = R.id.slrResultPickTV;
      MaterialTextView slrResultPickTV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultPickTV == null) {
        break missingId;
      }

      id = R.id.slrResultTitleTV;
      MaterialTextView slrResultTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultTitleTV == null) {
        break missingId;
      }

      // No cast is needed, so bind accepts any View with all eleven ids among its descendants.
      return new SlrGameAdFullViewBinding(rootView, slDivider, slFullCL, slFullFEL, slToolbarIV,
          slrAnswersRV, slrQuestionTitleTV, slrResultCL, slrResultDescriptionTV, slrResultIV,
          slrResultPickTV, slrResultTitleTV);
    }
    // Resolves the id left by the failed step, e.g. R.id.slFullFEL when slDivider and slFullCL
    // were found but slFullFEL was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
