/*
 * Holds typed references to the image view and video view in the slr_media_layout layout, whose
 * root is an SLRRoundedConstraintLayout. Inflating passes the root to bind, which looks up
 * slImageView and slVideoView by id and throws a NullPointerException naming the first one
 * missing. The root is exposed twice, through getRoot and as slMediaContainer, and both refer to
 * the same object.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.common.views.video.SLRVideoView;
import io.melsator.sdk.R;

public final class SlrMediaLayoutBinding implements ViewBinding {
  @NonNull
  private final SLRRoundedConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView slImageView;

  /**
   * Same object as rootView. It is not looked up by id, so it can never be the missing view.
   */
  @NonNull
  public final SLRRoundedConstraintLayout slMediaContainer;

  @NonNull
  public final SLRVideoView slVideoView;

  private SlrMediaLayoutBinding(@NonNull SLRRoundedConstraintLayout rootView,
      @NonNull ShapeableImageView slImageView,
      @NonNull SLRRoundedConstraintLayout slMediaContainer, @NonNull SLRVideoView slVideoView) {
    this.rootView = rootView;
    this.slImageView = slImageView;
    this.slMediaContainer = slMediaContainer;
    this.slVideoView = slVideoView;
  }

  @Override
  @NonNull
  public SLRRoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrMediaLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.slImageView;
      ShapeableImageView slImageView = ViewBindings.findChildViewById(rootView, id);
      if (slImageView == null) {
        break missingId;
      }

      // The container is the root itself, and findChildViewById searches only below the root, so
      // the container is taken by a cast rather than a lookup. A root of another type throws
      // ClassCastException here, before slVideoView is checked.
      SLRRoundedConstraintLayout slMediaContainer = (SLRRoundedConstraintLayout) rootView;

      id = R.id.slVideoView;
      SLRVideoView slVideoView = ViewBindings.findChildViewById(rootView, id);
      if (slVideoView == null) {
        break missingId;
      }

      return new SlrMediaLayoutBinding((SLRRoundedConstraintLayout) rootView, slImageView,
          slMediaContainer, slVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
