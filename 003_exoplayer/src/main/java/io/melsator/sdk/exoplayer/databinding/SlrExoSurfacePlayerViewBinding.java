/*
 * Wraps the surface player layout, whose root view is itself an ExoVideoPlayerView, in a binding
 * holder. inflate inflates the layout without attaching it, optionally adds it to the parent, and
 * passes the root to bind. bind casts the root instead of searching its children, so rootView and
 * playerView end up as the same object.
 */
package io.melsator.sdk.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.exoplayer.ExoVideoPlayerView;
import io.melsator.sdk.exoplayer.R;

public final class SlrExoSurfacePlayerViewBinding implements ViewBinding {
  @NonNull
  private final ExoVideoPlayerView rootView;

  @NonNull
  public final ExoVideoPlayerView playerView;

  private SlrExoSurfacePlayerViewBinding(@NonNull ExoVideoPlayerView rootView,
      @NonNull ExoVideoPlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ExoVideoPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrExoSurfacePlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrExoSurfacePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_exo_surface_player_view, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrExoSurfacePlayerViewBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not stop a null at run time, and no child lookup would fail
    // first, so null is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the view is not an ExoVideoPlayerView.
    ExoVideoPlayerView playerView = (ExoVideoPlayerView) rootView;

    return new SlrExoSurfacePlayerViewBinding((ExoVideoPlayerView) rootView, playerView);
  }
}
