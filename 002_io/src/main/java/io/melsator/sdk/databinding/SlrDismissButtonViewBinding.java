/*
 * Wraps a layout whose root is itself a single Material button, so the root and the button field
 * refer to the same object. Both inflate overloads end in bind, and bind can also be called
 * directly on an existing view.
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

public final class SlrDismissButtonViewBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton slDismissBtn;

  private SlrDismissButtonViewBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton slDismissBtn) {
    this.rootView = rootView;
    this.slDismissBtn = slDismissBtn;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrDismissButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrDismissButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching turned off so the parent only supplies layout parameters. Attaching
    // is done separately below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_dismiss_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrDismissButtonViewBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with a NullPointerException naming rootView,
    // despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here: the root itself is cast to the button, so a root of any other
    // type throws ClassCastException.
    MaterialButton slDismissBtn = (MaterialButton) rootView;

    return new SlrDismissButtonViewBinding((MaterialButton) rootView, slDismissBtn);
  }
}
