/*
 * Binds the eight required children of slr_factoid_content_view to public fields: text views, an
 * image, a link icon and label, two constraint layouts and a video view. inflate places the
 * layout's views into the caller's parent and binds the parent, so getRoot returns that parent
 * rather than a new view. bind checks the ids in a fixed order and throws for the first one that
 * is absent. A layout missing several views therefore reports only the earliest in that order.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;
import io.melsator.common.views.video.SLRVideoView;

/**
 * Every field is final and set once in the constructor, so callers read the views through these
 * fields instead of repeating findViewById calls.
 */
public final class SlrFactoidContentViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slDescription;

  @NonNull
  public final ShapeableImageView slImage;

  @NonNull
  public final ImageView slLinkIcon;

  @NonNull
  public final TextView slLinkLabel;

  @NonNull
  public final ConstraintLayout slMediaLayout;

  @NonNull
  public final TextView slTitle;

  @NonNull
  public final ConstraintLayout slUrlBtn;

  @NonNull
  public final SLRVideoView slVideo;

  private SlrFactoidContentViewBinding(@NonNull View rootView, @NonNull TextView slDescription,
      @NonNull ShapeableImageView slImage, @NonNull ImageView slLinkIcon,
      @NonNull TextView slLinkLabel, @NonNull ConstraintLayout slMediaLayout,
      @NonNull TextView slTitle, @NonNull ConstraintLayout slUrlBtn,
      @NonNull SLRVideoView slVideo) {
    this.rootView = rootView;
    this.slDescription = slDescription;
    this.slImage = slImage;
    this.slLinkIcon = slLinkIcon;
    this.slLinkLabel = slLinkLabel;
    this.slMediaLayout = slMediaLayout;
    this.slTitle = slTitle;
    this.slUrlBtn = slUrlBtn;
    this.slVideo = slVideo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFactoidContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to the given parent and returns it. That return
    // value is not needed, because bind receives the parent directly.
    inflater.inflate(R.layout.slr_factoid_content_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrFactoidContentViewBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // Each step overwrites id before its lookup, so when a break leaves the block, id names the
    // view that was not found. For example, with slMediaLayout missing, the first four lookups
    // succeed and the error reports slMediaLayout.
    missingId: {
      id = R.id.slDescription;
      TextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      id = R.id.slImage;
      ShapeableImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      id = R.id.slLinkIcon;
      ImageView slLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (slLinkIcon == null) {
        break missingId;
      }

      id = R.id.slLinkLabel;
      TextView slLinkLabel = ViewBindings.findChildViewById(rootView, id);
      if (slLinkLabel == null) {
        break missingId;
      }

      id = R.id.slMediaLayout;
      ConstraintLayout slMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (slMediaLayout == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slUrlBtn;
      ConstraintLayout slUrlBtn = ViewBindings.findChildViewById(rootView, id);
      if (slUrlBtn == null) {
        break missingId;
      }

      id = R.id.slVideo;
      SLRVideoView slVideo = ViewBindings.findChildViewById(rootView, id);
      if (slVideo == null) {
        break missingId;
      }

      return new SlrFactoidContentViewBinding(rootView, slDescription, slImage, slLinkIcon,
          slLinkLabel, slMediaLayout, slTitle, slUrlBtn, slVideo);
    }
    // Turns the numeric id into its resource name, so the exception message names the view instead
    // of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
