/*
 * Binds the surface player layout, whose root is itself the Media3VideoPlayerView, so the root and
 * playerView fields point at the same object. The inflate overloads load the layout and pass its
 * root to bind, which casts it rather than searching for a child.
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

public final class SlrMedia3SurfacePlayerViewBinding implements ViewBinding {
  @NonNull
  private final Media3VideoPlayerView rootView;

  @NonNull
  public final Media3VideoPlayerView playerView;

  private SlrMedia3SurfacePlayerViewBinding(@NonNull Media3VideoPlayerView rootView,
      @NonNull Media3VideoPlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public Media3VideoPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrMedia3SurfacePlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrMedia3SurfacePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; when attachToParent is true it must be non-null.
    View root = inflater.inflate(R.layout.slr_media3_surface_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrMedia3SurfacePlayerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a Media3VideoPlayerView, or this cast throws ClassCastException before any
    // binding is built.
    Media3VideoPlayerView playerView = (Media3VideoPlayerView) rootView;

    return new SlrMedia3SurfacePlayerViewBinding((Media3VideoPlayerView) rootView, playerView);
  }
}
