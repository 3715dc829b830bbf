/*
 * Binds the slr_fragment_auth_sync layout, exposing an SLRLottieInfoView and a MaterialButton
 * under a ConstraintLayout root. Both inflate overloads end in bind. bind resolves the two views
 * in order and throws a NullPointerException naming the first missing ID instead of returning a
 * partial binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.common.views.SLRLottieInfoView;
import io.melsator.sdk.R;

public final class SlrFragmentAuthSyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SLRLottieInfoView info;

  @NonNull
  public final MaterialButton syncButton;

  private SlrFragmentAuthSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull SLRLottieInfoView info, @NonNull MaterialButton syncButton) {
    this.rootView = rootView;
    this.info = info;
    this.syncButton = syncButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root. When attachToParent is true, the root is added
    // by addView below; when it is false, the caller is responsible for placing getRoot() into a
    // hierarchy.
    View root = inflater.inflate(R.layout.slr_fragment_auth_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthSyncBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported when that view is missing.
    int id;
    missingId: {
      SLRLottieInfoView info = ViewBindings.findChildViewById(rootView, id = R.id.info);
      if (info == null) {
        break missingId;
      }

      // Reached only if info was found, so a layout lacking both views reports R.id.info, not
      // syncButton.
      MaterialButton syncButton = ViewBindings.findChildViewById(rootView, id = R.id.syncButton);
      if (syncButton == null) {
        break missingId;
      }

      return new SlrFragmentAuthSyncBinding((ConstraintLayout) rootView, info, syncButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
