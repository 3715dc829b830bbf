/*
 * Binds the slr_video_player_status_view layout, whose root is a single MaterialTextView, and
 * exposes that same view as slPlayerStatus. Both inflate paths create the view, add it to parent
 * only when asked, and hand it to bind, which only checks for null and casts.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrVideoPlayerStatusViewBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * Same object as rootView, typed so callers can use text view methods without casting getRoot.
   */
  @NonNull
  public final MaterialTextView slPlayerStatus;

  private SlrVideoPlayerStatusViewBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView slPlayerStatus) {
    this.rootView = rootView;
    this.slPlayerStatus = slPlayerStatus;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrVideoPlayerStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrVideoPlayerStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the text view layout parameters from parent
    // without adding it; the next step adds it when asked.
    View root = inflater.inflate(R.layout.slr_video_player_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrVideoPlayerStatusViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView slPlayerStatus = (MaterialTextView) rootView;

    return new SlrVideoPlayerStatusViewBinding((MaterialTextView) rootView, slPlayerStatus);
  }
}
