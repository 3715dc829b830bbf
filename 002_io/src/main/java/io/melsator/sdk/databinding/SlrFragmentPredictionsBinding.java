/*
 * Binds the predictions screen: the root ConstraintLayout, a predictions view kept as a plain
 * View, and an included tooltip wrapped in SlrExpiredTriviaTooltipBinding. inflate builds the tree
 * and hands its root to bind. bind resolves the two children in order and throws a
 * NullPointerException naming the first one missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentPredictionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rootCl is the same object as rootView. It is exposed as a public field alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  /**
   * Typed as a plain View, so callers must cast it before using anything beyond the View API.
   */
  @NonNull
  public final View slPredictionsView;

  @NonNull
  public final SlrExpiredTriviaTooltipBinding slTooltip;

  private SlrFragmentPredictionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootCl, @NonNull View slPredictionsView,
      @NonNull SlrExpiredTriviaTooltipBinding slTooltip) {
    this.rootView = rootView;
    this.rootCl = rootCl;
    this.slPredictionsView = slPredictionsView;
    this.slTooltip = slTooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPredictionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPredictionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attaching happens only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_predictions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentPredictionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootCl needs no lookup because it is the root itself. This step cannot break out of the
      // block; it only throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      View slPredictionsView = ViewBindings.findChildViewById(rootView, id = R.id.slPredictionsView);
      if (slPredictionsView == null) {
        break missingId;
      }

      View slTooltip = ViewBindings.findChildViewById(rootView, id = R.id.slTooltip);
      if (slTooltip == null) {
        break missingId;
      }
      // The tooltip is an included layout, so its root view is wrapped in its own binding before
      // being stored.
      SlrExpiredTriviaTooltipBinding slTooltipBinding = SlrExpiredTriviaTooltipBinding.bind(slTooltip);

      return new SlrFragmentPredictionsBinding((ConstraintLayout) rootView, rootCl,
          slPredictionsView, slTooltipBinding);
    }
    // id holds either slPredictionsView or slTooltip, whichever lookup failed, and its resource
    // name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
