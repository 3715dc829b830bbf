/*
 * Binds the slr_resume_video_button layout, whose root view is itself the MaterialButton, so no
 * child lookup is needed. inflate creates the button, adds it to parent only when asked, and bind
 * casts the root into both fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrResumeVideoButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Refers to the same object as rootView, so getRoot and slResumeBtn are interchangeable.
   */
  @NonNull
  public final MaterialButton slResumeBtn;

  private SlrResumeVideoButtonBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton slResumeBtn) {
    this.rootView = rootView;
    this.slResumeBtn = slResumeBtn;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrResumeVideoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrResumeVideoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_resume_video_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrResumeVideoButtonBinding bind(@NonNull View rootView) {
    // There is no missing-ID case here; null is the only input rejected by name, and a root that
    // is not a MaterialButton fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialButton slResumeBtn = (MaterialButton) rootView;

    return new SlrResumeVideoButtonBinding((MaterialButton) rootView, slResumeBtn);
  }
}
