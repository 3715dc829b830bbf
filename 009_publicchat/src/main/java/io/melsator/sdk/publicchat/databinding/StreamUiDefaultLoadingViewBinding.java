/*
 * Wraps a layout whose root view is itself the progress bar, so bind does no child lookups and the
 * only reference held is that root. Both inflate overloads funnel into bind after optional
 * attaching.
 */
package io.melsator.sdk.publicchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.publicchat.R;

public final class StreamUiDefaultLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ContentLoadingProgressBar rootView;

  private StreamUiDefaultLoadingViewBinding(@NonNull ContentLoadingProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ContentLoadingProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamUiDefaultLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamUiDefaultLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_ui_default_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamUiDefaultLoadingViewBinding bind(@NonNull View rootView) {
    // The explicit check reports the parameter name because no id lookup exists to fail first; a
    // non-null root that is not a ContentLoadingProgressBar fails at the cast below with a
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StreamUiDefaultLoadingViewBinding((ContentLoadingProgressBar) rootView);
  }
}
