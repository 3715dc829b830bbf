/*
 * Binds slr_factoid_video_view's duration text and its expand, play and thumbnail images to
 * fields. inflate puts the views under the caller's parent and binds the parent. bind checks the
 * four ids in order and throws for the first it cannot find, naming it by resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

/**
 * Instances are created only through bind, because the constructor is private.
 */
public final class SlrFactoidVideoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView slDuration;

  @NonNull
  public final AppCompatImageView slExpand;

  @NonNull
  public final AppCompatImageView slPlay;

  @NonNull
  public final AppCompatImageView slThumbnail;

  private SlrFactoidVideoViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView slDuration, @NonNull AppCompatImageView slExpand,
      @NonNull AppCompatImageView slPlay, @NonNull AppCompatImageView slThumbnail) {
    this.rootView = rootView;
    this.slDuration = slDuration;
    this.slExpand = slExpand;
    this.slPlay = slPlay;
    this.slThumbnail = slThumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFactoidVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this explicit check is what makes a null parent fail here
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_factoid_video_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrFactoidVideoViewBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // For example, if slDuration and slExpand exist but slPlay does not, id is R.id.slPlay when
    // the break fires, and the thumbnail lookup is skipped.
    missingId: {
      id = R.id.slDuration;
      AppCompatTextView slDuration = ViewBindings.findChildViewById(rootView, id);
      if (slDuration == null) {
        break missingId;
      }

      id = R.id.slExpand;
      AppCompatImageView slExpand = ViewBindings.findChildViewById(rootView, id);
      if (slExpand == null) {
        break missingId;
      }

      id = R.id.slPlay;
      AppCompatImageView slPlay = ViewBindings.findChildViewById(rootView, id);
      if (slPlay == null) {
        break missingId;
      }

      id = R.id.slThumbnail;
      AppCompatImageView slThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (slThumbnail == null) {
        break missingId;
      }

      // All four views are non-null at this point, which matches the fields' @NonNull markings.
      return new SlrFactoidVideoViewBinding(rootView, slDuration, slExpand, slPlay, slThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
