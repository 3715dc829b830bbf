/*
 * Binds the player screen: a FrameLayout root with an account-info section and a close icon, where
 * the root itself is also exposed as the container field. inflate creates the root, can add it to
 * a parent, and then delegates to bind. bind resolves the children, wraps account info in its
 * nested binding and returns the holder.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrTwPlayerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SlrTwitterAccountInfoBinding accountInfo;

  /**
   * Always the same object as rootView; bind fills it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView slrCloseIcon;

  private SlrTwPlayerActivityBinding(@NonNull FrameLayout rootView,
      @NonNull SlrTwitterAccountInfoBinding accountInfo, @NonNull FrameLayout container,
      @NonNull AppCompatImageView slrCloseIcon) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.container = container;
    this.slrCloseIcon = slrCloseIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrTwPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrTwPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate, parent only informs the root's layout here, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_tw_player_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrTwPlayerActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first miss, its ID is reported.
    int id;
    missingId: {
      id = R.id.accountInfo;
      View accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }
      SlrTwitterAccountInfoBinding binding_accountInfo = SlrTwitterAccountInfoBinding.bind(accountInfo);

      // No ID lookup is done for container, so it can never be reported as missing. A root that is
      // not a FrameLayout throws ClassCastException here, before the close icon is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.slrCloseIcon;
      AppCompatImageView slrCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrCloseIcon == null) {
        break missingId;
      }

      return new SlrTwPlayerActivityBinding((FrameLayout) rootView, binding_accountInfo, container,
          slrCloseIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
