/*
 * Binds the single-insight screen: a FrameLayout container for the factoid, a gradient and a
 * toolbar that each come from an included layout with their own binding, a group of no-details
 * views, and a NestedScrollView. inflate builds the tree and delegates to bind. bind looks up nine
 * children in declaration order and throws a NullPointerException naming the first one not found.
 * Each nested binding is created right after its root view is found, so any exception from the
 * nested bind surfaces before the later lookups run. The root must be a ConstraintLayout.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;

public final class SlrFragmentInsightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout slFactoidContainer;

  /**
   * Holds the nested binding for the included gradient layout, not the raw view. The gradient's
   * own views are reached through this binding.
   */
  @NonNull
  public final SlrPredictionsGradientBinding slGradient;

  @NonNull
  public final AppCompatImageView slNoDetailsIcon;

  @NonNull
  public final View slNoDetailsLeftLine;

  @NonNull
  public final ShapeableImageView slNoDetailsSmallIcon;

  @NonNull
  public final TextView slNoDetailsText;

  /**
   * Found directly from rootView like the other no-details views, not through this layout. The
   * binding therefore does not rely on those views being its children.
   */
  @NonNull
  public final ConstraintLayout slNoDetailsView;

  @NonNull
  public final NestedScrollView slrScrollView;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentInsightBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slFactoidContainer, @NonNull SlrPredictionsGradientBinding slGradient,
      @NonNull AppCompatImageView slNoDetailsIcon, @NonNull View slNoDetailsLeftLine,
      @NonNull ShapeableImageView slNoDetailsSmallIcon, @NonNull TextView slNoDetailsText,
      @NonNull ConstraintLayout slNoDetailsView, @NonNull NestedScrollView slrScrollView,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slFactoidContainer = slFactoidContainer;
    this.slGradient = slGradient;
    this.slNoDetailsIcon = slNoDetailsIcon;
    this.slNoDetailsLeftLine = slNoDetailsLeftLine;
    this.slNoDetailsSmallIcon = slNoDetailsSmallIcon;
    this.slNoDetailsText = slNoDetailsText;
    this.slNoDetailsView = slNoDetailsView;
    this.slrScrollView = slrScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentInsightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentInsightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The root is added to parent
    // only when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_insight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentInsightBinding bind(@NonNull View rootView) {
    // id is reassigned in every lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      FrameLayout slFactoidContainer = ViewBindings.findChildViewById(rootView, id = R.id.slFactoidContainer);
      if (slFactoidContainer == null) {
        break missingId;
      }

      // slGradient is found as a plain View because only its nested binding is stored. That
      // binding is created at once, so its own lookups run before the remaining checks here.
      View slGradient = ViewBindings.findChildViewById(rootView, id = R.id.slGradient);
      if (slGradient == null) {
        break missingId;
      }
      SlrPredictionsGradientBinding slGradientBinding = SlrPredictionsGradientBinding.bind(slGradient);

      // The no-details lookups run in field order, so the error names the first missing one among
      // them.
      AppCompatImageView slNoDetailsIcon = ViewBindings.findChildViewById(rootView, id = R.id.slNoDetailsIcon);
      if (slNoDetailsIcon == null) {
        break missingId;
      }

      View slNoDetailsLeftLine = ViewBindings.findChildViewById(rootView, id = R.id.slNoDetailsLeftLine);
      if (slNoDetailsLeftLine == null) {
        break missingId;
      }

      ShapeableImageView slNoDetailsSmallIcon = ViewBindings.findChildViewById(rootView, id = R.id.slNoDetailsSmallIcon);
      if (slNoDetailsSmallIcon == null) {
        break missingId;
      }

      TextView slNoDetailsText = ViewBindings.findChildViewById(rootView, id = R.id.slNoDetailsText);
      if (slNoDetailsText == null) {
        break missingId;
      }

      ConstraintLayout slNoDetailsView = ViewBindings.findChildViewById(rootView, id = R.id.slNoDetailsView);
      if (slNoDetailsView == null) {
        break missingId;
      }

      NestedScrollView slrScrollView = ViewBindings.findChildViewById(rootView, id = R.id.slrScrollView);
      if (slrScrollView == null) {
        break missingId;
      }

      // The toolbar include follows the same pattern as the gradient: find the include's root,
      // then bind it.
      View toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding toolbarBinding = SlrToolbarLayoutBinding.bind(toolbar);

      // The constructor receives the nested bindings, not the raw slGradient and toolbar views
      // found above.
      return new SlrFragmentInsightBinding((ConstraintLayout) rootView, slFactoidContainer,
          slGradientBinding, slNoDetailsIcon, slNoDetailsLeftLine, slNoDetailsSmallIcon,
          slNoDetailsText, slNoDetailsView, slrScrollView, toolbarBinding);
    }
    // The resource name of the ID that failed becomes the exception message, for example one
    // ending in slrScrollView if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
