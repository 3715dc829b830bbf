/*
 * Wraps the FrameLayout root of slr_item_notification_custom, which has no child views with ids to
 * look up, so bind only casts the root. Both inflate overloads end in bind, so the same cast
 * applies to freshly inflated views and to existing ones.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_notification_custom; every field is non-null once bind returns.
 */
public final class SlrItemNotificationCustomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SlrItemNotificationCustomBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not turned into layout params
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_notification_custom, parent, false);
    // A true attachToParent requires a non-null parent; the view is inflated with attachToRoot
    // false above and attached here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationCustomBinding bind(@NonNull View rootView) {
    // A root of another type fails this cast with a ClassCastException.
    return new SlrItemNotificationCustomBinding((FrameLayout) rootView);
  }
}
