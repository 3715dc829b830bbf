/*
 * Binds the texture player layout by keeping only its root, which must be a Media3VideoPlayerView;
 * unlike the surface binding it exposes no separate player field. Both inflate overloads end in
 * bind, which casts the root without any child lookups.
 */
package io.melsator.sdk.media3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.media3.R;
import io.melsator.sdk.media3.Media3VideoPlayerView;

public final class SlrMedia3TexturePlayerViewBinding implements ViewBinding {
  @NonNull
  private final Media3VideoPlayerView rootView;

  private SlrMedia3TexturePlayerViewBinding(@NonNull Media3VideoPlayerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Media3VideoPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrMedia3TexturePlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrMedia3TexturePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the layout is inflated with attach set to false and added afterwards, parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.slr_media3_texture_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrMedia3TexturePlayerViewBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView, before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an Media3VideoPlayerView, or this cast throws ClassCastException.
    return new SlrMedia3TexturePlayerViewBinding((Media3VideoPlayerView) rootView);
  }
}
