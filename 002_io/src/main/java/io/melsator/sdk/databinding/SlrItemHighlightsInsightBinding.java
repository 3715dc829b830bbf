/*
 * Binds the six children of the slr_item_highlights_insight layout (two shaped icons, a left
 * group, a right arrow, a rounded inner layout and a text view) to fields, under a
 * ConstraintLayout root. Each inflate overload inflates the layout without attaching it, adds it
 * to the parent only when asked, and hands the root to bind. bind looks up the children by id one
 * at a time and stops at the first that is absent, throwing a NullPointerException with that id's
 * resource name. A binding therefore exists only when every listed child was present.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrItemHighlightsInsightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView slIcon;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View slLeftGroup;

  @NonNull
  public final ImageView slRightArrow;

  /**
   * A rounded layout nested under the root, found by id like the other children; it is not the
   * root itself.
   */
  @NonNull
  public final SLRRoundedConstraintLayout slRoundedLayout;

  @NonNull
  public final ShapeableImageView slSmallIcon;

  @NonNull
  public final TextView slText;

  private SlrItemHighlightsInsightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView slIcon, @NonNull View slLeftGroup,
      @NonNull ImageView slRightArrow, @NonNull SLRRoundedConstraintLayout slRoundedLayout,
      @NonNull ShapeableImageView slSmallIcon, @NonNull TextView slText) {
    this.rootView = rootView;
    this.slIcon = slIcon;
    this.slLeftGroup = slLeftGroup;
    this.slRightArrow = slRightArrow;
    this.slRoundedLayout = slRoundedLayout;
    this.slSmallIcon = slSmallIcon;
    this.slText = slText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemHighlightsInsightBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemHighlightsInsightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the layout root as the returned view; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.slr_item_highlights_insight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemHighlightsInsightBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // The labeled block lets each failed lookup jump to the error path below with id still set,
    // avoiding nested conditionals.
    missingId: {
      id = R.id.slIcon;
      ShapeableImageView slIcon = ViewBindings.findChildViewById(rootView, id);
      if (slIcon == null) {
        break missingId;
      }

      id = R.id.slLeftGroup;
      View slLeftGroup = ViewBindings.findChildViewById(rootView, id);
      if (slLeftGroup == null) {
        break missingId;
      }

      id = R.id.slRightArrow;
      ImageView slRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (slRightArrow == null) {
        break missingId;
      }

      id = R.id.slRoundedLayout;
      SLRRoundedConstraintLayout slRoundedLayout = ViewBindings.findChildViewById(rootView, id);
      if (slRoundedLayout == null) {
        break missingId;
      }

      id = R.id.slSmallIcon;
      ShapeableImageView slSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (slSmallIcon == null) {
        break missingId;
      }

      id = R.id.slText;
      TextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new SlrItemHighlightsInsightBinding((ConstraintLayout) rootView, slIcon, slLeftGroup,
          slRightArrow, slRoundedLayout, slSmallIcon, slText);
    }
    // Reached only through a break; for example, if slIcon through slSmallIcon are found but
    // slText is not, id is R.id.slText and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
