package io.melsator.sdk.media3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.media3.R;
import io.melsator.sdk.media3.SLRMedia3VideoPlayerView;

/**
 * The layout's root is the player view itself, so binding needs no child lookups.
 */
public final class SlrMedia3SurfacePlayerViewBinding implements ViewBinding {
  @NonNull
  private final SLRMedia3VideoPlayerView rootView;

  @NonNull
  public final SLRMedia3VideoPlayerView playerView;

  private SlrMedia3SurfacePlayerViewBinding(@NonNull SLRMedia3VideoPlayerView rootView,
      @NonNull SLRMedia3VideoPlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public SLRMedia3VideoPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrMedia3SurfacePlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrMedia3SurfacePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_media3_surface_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrMedia3SurfacePlayerViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would produce a binding holding
    // nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // playerView and the root are the same object.
    SLRMedia3VideoPlayerView playerView = (SLRMedia3VideoPlayerView) rootView;

    return new SlrMedia3SurfacePlayerViewBinding((SLRMedia3VideoPlayerView) rootView, playerView);
  }
}
