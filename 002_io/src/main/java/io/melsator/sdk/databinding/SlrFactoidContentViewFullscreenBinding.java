/*
 * Binds the fullscreen factoid layout's image, small icon, title and video view. As in the other
 * content binding, inflate adds the views into the given parent and binds that parent. bind throws
 * on the first of the four ids it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.common.views.video.SLRVideoView;

public final class SlrFactoidContentViewFullscreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView slImage;

  @NonNull
  public final ImageView slSmallIcon;

  @NonNull
  public final TextView slTitle;

  @NonNull
  public final SLRVideoView slVideo;

  private SlrFactoidContentViewFullscreenBinding(@NonNull View rootView,
      @NonNull ImageView slImage, @NonNull ImageView slSmallIcon, @NonNull TextView slTitle,
      @NonNull SLRVideoView slVideo) {
    this.rootView = rootView;
    this.slImage = slImage;
    this.slSmallIcon = slSmallIcon;
    this.slTitle = slTitle;
    this.slVideo = slVideo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFactoidContentViewFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front, and this class offers no overload that inflates without a
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_factoid_content_view_fullscreen, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrFactoidContentViewFullscreenBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // The lookup order is slImage, slSmallIcon, slTitle, slVideo. If both slTitle and slVideo are
    // absent, the exception names slTitle, because the block exits at the first failure.
    missingId: {
      id = R.id.slImage;
      ImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      id = R.id.slSmallIcon;
      ImageView slSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (slSmallIcon == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slVideo;
      SLRVideoView slVideo = ViewBindings.findChildViewById(rootView, id);
      if (slVideo == null) {
        break missingId;
      }

      // Reaching this line means all four lookups returned non-null views, which matches the
      // @NonNull fields.
      return new SlrFactoidContentViewFullscreenBinding(rootView, slImage, slSmallIcon, slTitle,
          slVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
