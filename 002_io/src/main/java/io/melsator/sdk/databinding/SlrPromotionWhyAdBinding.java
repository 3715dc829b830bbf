/*
 * Binds the three child views of the why-ad promotion layout, whose root must be an
 * SLRRoundedConstraintLayout. inflate creates the layout, optionally adds it to a parent and hands
 * the new root to bind, which checks each child ID in turn.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrPromotionWhyAdBinding implements ViewBinding {
  @NonNull
  private final SLRRoundedConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final MaterialTextView slDescriptionTV;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrPromotionWhyAdBinding(@NonNull SLRRoundedConstraintLayout rootView,
      @NonNull AppCompatImageView slCloseImage, @NonNull MaterialTextView slDescriptionTV,
      @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slCloseImage = slCloseImage;
    this.slDescriptionTV = slDescriptionTV;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public SLRRoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionWhyAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPromotionWhyAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params during inflation, while
    // the attach is done here by addView. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.slr_promotion_why_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPromotionWhyAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slDescriptionTV;
      MaterialTextView slDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // The cast requires the root to be an SLRRoundedConstraintLayout. Any other view passed to
      // bind fails here with ClassCastException, after all three children were already found.
      return new SlrPromotionWhyAdBinding((SLRRoundedConstraintLayout) rootView, slCloseImage,
          slDescriptionTV, slTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
