/*
 * Holds typed references to the views of a full-bleed ad insight layout under a constraint-layout
 * root. The references cover a title, start and end texts in a text container, image media, a
 * barrier, a divider, a toolbar image and a press-any-button text, plus nested bindings for the
 * media and presented-by includes. The inflate overloads build the view tree and pass it to bind.
 * bind looks up each id under the root and throws on the first one missing, so an instance exists
 * only when every view was found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrFragmentInsightFullBleedAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout slContainer;

  @NonNull
  public final View slDivider;

  @NonNull
  public final ShapeableImageView slImageMedia;

  @NonNull
  public final Barrier slMediaBarrier;

  /**
   * A nested binding rather than a view, built by calling SlrMediaLayoutBinding.bind on the
   * included root, so the include's children are reached through this object.
   */
  @NonNull
  public final SlrMediaLayoutBinding slMediaContainer;

  /**
   * Also a nested binding, built in the same way from the view found under the slPresentedBy id.
   */
  @NonNull
  public final SlrPresentedByLayoutBinding slPresentedBy;

  @NonNull
  public final MaterialTextView slPressAnyButton;

  @NonNull
  public final LinearLayoutCompat slTextContainer;

  @NonNull
  public final MaterialTextView slTextEnd;

  @NonNull
  public final MaterialTextView slTextStart;

  @NonNull
  public final MaterialTextView slTitle;

  @NonNull
  public final AppCompatImageView slToolbarIV;

  private SlrFragmentInsightFullBleedAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout slContainer, @NonNull View slDivider,
      @NonNull ShapeableImageView slImageMedia, @NonNull Barrier slMediaBarrier,
      @NonNull SlrMediaLayoutBinding slMediaContainer,
      @NonNull SlrPresentedByLayoutBinding slPresentedBy,
      @NonNull MaterialTextView slPressAnyButton, @NonNull LinearLayoutCompat slTextContainer,
      @NonNull MaterialTextView slTextEnd, @NonNull MaterialTextView slTextStart,
      @NonNull MaterialTextView slTitle, @NonNull AppCompatImageView slToolbarIV) {
    this.rootView = rootView;
    this.slContainer = slContainer;
    this.slDivider = slDivider;
    this.slImageMedia = slImageMedia;
    this.slMediaBarrier = slMediaBarrier;
    this.slMediaContainer = slMediaContainer;
    this.slPresentedBy = slPresentedBy;
    this.slPressAnyButton = slPressAnyButton;
    this.slTextContainer = slTextContainer;
    this.slTextEnd = slTextEnd;
    this.slTextStart = slTextStart;
    this.slTitle = slTitle;
    this.slToolbarIV = slToolbarIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentInsightFullBleedAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentInsightFullBleedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching turned off so the parent only supplies layout parameters. When
    // attachToParent is true the view is added by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_insight_full_bleed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentInsightFullBleedAdBinding bind(@NonNull View rootView) {
    // Holds the id of the first view that could not be found. It is read only after a break leaves
    // the labelled block, because the success path returns from inside it.
    int id;
    // The labelled block lets every failed lookup jump to the shared error code below without
    // nesting. Checks run in a fixed order: if both slDivider and slTitle are absent, the error
    // names slDivider.
    missingId: {
      ConstraintLayout slContainer = ViewBindings.findChildViewById(rootView, R.id.slContainer);
      if (slContainer == null) {
        id = R.id.slContainer;
        break missingId;
      }
      View slDivider = ViewBindings.findChildViewById(rootView, R.id.slDivider);
      if (slDivider == null) {
        id = R.id.slDivider;
        break missingId;
      }
      ShapeableImageView slImageMedia = ViewBindings.findChildViewById(rootView, R.id.slImageMedia);
      if (slImageMedia == null) {
        id = R.id.slImageMedia;
        break missingId;
      }
      Barrier slMediaBarrier = ViewBindings.findChildViewById(rootView, R.id.slMediaBarrier);
      if (slMediaBarrier == null) {
        id = R.id.slMediaBarrier;
        break missingId;
      }
      View slMediaContainer = ViewBindings.findChildViewById(rootView, R.id.slMediaContainer);
      if (slMediaContainer == null) {
        id = R.id.slMediaContainer;
        break missingId;
      }
      // The include is bound only after its root passes the null check, so the nested binding
      // always receives a non-null view.
      SlrMediaLayoutBinding slMediaContainerBinding = SlrMediaLayoutBinding.bind(slMediaContainer);
      View slPresentedBy = ViewBindings.findChildViewById(rootView, R.id.slPresentedBy);
      if (slPresentedBy == null) {
        id = R.id.slPresentedBy;
        break missingId;
      }
      SlrPresentedByLayoutBinding slPresentedByBinding = SlrPresentedByLayoutBinding.bind(slPresentedBy);
      MaterialTextView slPressAnyButton =
          ViewBindings.findChildViewById(rootView, R.id.slPressAnyButton);
      if (slPressAnyButton == null) {
        id = R.id.slPressAnyButton;
        break missingId;
      }
      LinearLayoutCompat slTextContainer =
          ViewBindings.findChildViewById(rootView, R.id.slTextContainer);
      if (slTextContainer == null) {
        id = R.id.slTextContainer;
        break missingId;
      }
      MaterialTextView slTextEnd = ViewBindings.findChildViewById(rootView, R.id.slTextEnd);
      if (slTextEnd == null) {
        id = R.id.slTextEnd;
        break missingId;
      }
      MaterialTextView slTextStart = ViewBindings.findChildViewById(rootView, R.id.slTextStart);
      if (slTextStart == null) {
        id = R.id.slTextStart;
        break missingId;
      }
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, R.id.slTitle);
      if (slTitle == null) {
        id = R.id.slTitle;
        break missingId;
      }
      AppCompatImageView slToolbarIV = ViewBindings.findChildViewById(rootView, R.id.slToolbarIV);
      if (slToolbarIV == null) {
        id = R.id.slToolbarIV;
        break missingId;
      }
      // The root is cast to ConstraintLayout only here, so bind throws ClassCastException if every
      // child is found under a root of another type.
      return new SlrFragmentInsightFullBleedAdBinding((ConstraintLayout) rootView, slContainer,
          slDivider, slImageMedia, slMediaBarrier, slMediaContainerBinding, slPresentedByBinding,
          slPressAnyButton, slTextContainer, slTextEnd, slTextStart, slTitle, slToolbarIV);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is "Missing required view with ID: " followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
