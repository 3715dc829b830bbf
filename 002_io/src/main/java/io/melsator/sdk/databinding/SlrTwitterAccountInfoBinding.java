/*
 * Inflates or wraps slr_twitter_account_info, a ConstraintLayout root with two required children:
 * a ShapeableImageView and a MaterialTextView. Both inflate overloads end in bind, which finds the
 * children by id and throws naming the first one absent. Otherwise it returns a binding over the
 * root cast to ConstraintLayout.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_twitter_account_info; every field is non-null once bind returns.
 */
public final class SlrTwitterAccountInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView slrAvatarView;

  @NonNull
  public final MaterialTextView slrFullNameView;

  private SlrTwitterAccountInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView slrAvatarView, @NonNull MaterialTextView slrFullNameView) {
    this.rootView = rootView;
    this.slrAvatarView = slrAvatarView;
    this.slrFullNameView = slrFullNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, so callers get the root's class without a cast.
    return rootView;
  }

  @NonNull
  public static SlrTwitterAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrTwitterAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView attaches the root afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_twitter_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrTwitterAccountInfoBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slrAvatarView;
      ShapeableImageView slrAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (slrAvatarView == null) {
        break missingId;
      }

      // Searched only after slrAvatarView is found, so if both are absent the exception names
      // slrAvatarView.
      id = R.id.slrFullNameView;
      MaterialTextView slrFullNameView = ViewBindings.findChildViewById(rootView, id);
      if (slrFullNameView == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrTwitterAccountInfoBinding((ConstraintLayout) rootView, slrAvatarView, slrFullNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
