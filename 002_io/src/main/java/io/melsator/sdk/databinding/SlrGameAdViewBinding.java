/*
 * Inflates the game ad layout straight into a caller's container and returns a binding over
 * thirteen of the resulting children, from the close and sponsor images through the toolbar,
 * answer list and result panel. The container doubles as the binding's root, so getRoot returns
 * the parent and not a view of this layout's own. bind can also be called on a container that
 * already holds these children to build the references again. It resolves each id in declaration
 * order and throws on the first one absent, so every listed view must exist in the layout.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrGameAdViewBinding implements ViewBinding {
  /**
   * The container passed to inflate or bind; typed View because the layout adds children to it
   * instead of supplying a root of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final View slDivider;

  @NonNull
  public final FadingEdgeLayout slFullFEL;

  @NonNull
  public final ShapeableImageView slImageSponsored;

  @NonNull
  public final AppCompatImageView slToolbarIV;

  @NonNull
  public final MaterialTextView slToolbarTV;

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

  private SlrGameAdViewBinding(@NonNull View rootView, @NonNull AppCompatImageView slCloseImage,
      @NonNull View slDivider, @NonNull FadingEdgeLayout slFullFEL,
      @NonNull ShapeableImageView slImageSponsored, @NonNull AppCompatImageView slToolbarIV,
      @NonNull MaterialTextView slToolbarTV, @NonNull RecyclerView slrAnswersRV,
      @NonNull MaterialTextView slrQuestionTitleTV, @NonNull ConstraintLayout slrResultCL,
      @NonNull MaterialTextView slrResultDescriptionTV, @NonNull AppCompatImageView slrResultIV,
      @NonNull MaterialTextView slrResultPickTV, @NonNull MaterialTextView slrResultTitleTV) {
    this.rootView = rootView;
    this.slCloseImage = slCloseImage;
    this.slDivider = slDivider;
    this.slFullFEL = slFullFEL;
    this.slImageSponsored = slImageSponsored;
    this.slToolbarIV = slToolbarIV;
    this.slToolbarTV = slToolbarTV;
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
    // Returns the caller's container; the layout contributes only children to it.
    return rootView;
  }

  @NonNull
  public static SlrGameAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is not enforced at runtime; a null parent fails here with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a root and no attach flag attaches by default, so the children go straight
    // into parent and the returned view, which is parent, is dropped.
    inflater.inflate(R.layout.slr_game_ad_view, parent);
    // Binding against parent works because the inflated children now live under it.
    return bind(parent);
  }

  @NonNull
  public static SlrGameAdViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // For example, with slCloseImage found but slDivider absent, id is R.id.slDivider at the break
    // and the message names that entry.
    missingId: {
      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slFullFEL;
      FadingEdgeLayout slFullFEL = ViewBindings.findChildViewById(rootView, id);
      if (slFullFEL == null) {
        break missingId;
      }

      id = R.id.slImageSponsored;
      ShapeableImageView slImageSponsored = ViewBindings.findChildViewById(rootView, id);
      if (slImageSponsored == null) {
        break missingId;
      }

      id = R.id.slToolbarIV;
      AppCompatImageView slToolbarIV = ViewBindings.findChildViewById(rootView, id);
      if (slToolbarIV == null) {
        break missingId;
      }

      id = R.id.slToolbarTV;
      MaterialTextView slToolbarTV = ViewBindings.findChildViewById(rootView, id);
      if (slToolbarTV == null) {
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

      // rootView is stored uncast, so any View holding all thirteen ids among its descendants can
      // be bound.
      return new SlrGameAdViewBinding(rootView, slCloseImage, slDivider, slFullFEL, slImageSponsored,
          slToolbarIV, slToolbarTV, slrAnswersRV, slrQuestionTitleTV, slrResultCL,
          slrResultDescriptionTV, slrResultIV, slrResultPickTV, slrResultTitleTV);
    }
    // id still holds the last value set before the break, so the name matches the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
