/*
 * Inflates or wraps slr_toolbar_layout, whose root is a MaterialToolbar holding six required child
 * views found by id. Both inflate overloads end in bind, which looks up the children in a fixed
 * order and throws naming the first one that is absent. Otherwise it casts the root to
 * MaterialToolbar and stores it twice, as rootView and as the public toolbar field.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_toolbar_layout; every field is non-null once bind returns.
 */
public final class SlrToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * The same object as rootView and getRoot(). bind sets it from the root itself, not from an id
   * lookup.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarAdSpace;

  @NonNull
  public final AppCompatImageView toolbarCloseImage;

  /**
   * Typed as plain View, so a view of any class under the toolbarDivider id passes bind.
   */
  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final AppCompatImageView toolbarNavButton;

  @NonNull
  public final ContentLoadingProgressBar toolbarProgressCircle;

  @NonNull
  public final MaterialTextView toolbarTitle;

  private SlrToolbarLayoutBinding(@NonNull MaterialToolbar rootView, @NonNull MaterialToolbar toolbar, @NonNull AppCompatImageView toolbarAdSpace, @NonNull AppCompatImageView toolbarCloseImage, @NonNull View toolbarDivider, @NonNull AppCompatImageView toolbarNavButton, @NonNull ContentLoadingProgressBar toolbarProgressCircle, @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarAdSpace = toolbarAdSpace;
    this.toolbarCloseImage = toolbarCloseImage;
    this.toolbarDivider = toolbarDivider;
    this.toolbarNavButton = toolbarNavButton;
    this.toolbarProgressCircle = toolbarProgressCircle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    // Returns MaterialToolbar, the same object as the toolbar field.
    return rootView;
  }

  @NonNull
  public static SlrToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the toolbar's layout_ attributes are not applied until it is added to a
    // container with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching. addView below attaches it
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrToolbarLayoutBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Only the six children are searched, starting with toolbarAdSpace. The toolbar field has no
    // lookup because it is the root.
    missingId: {
      id = R.id.toolbarAdSpace;
      AppCompatImageView toolbarAdSpace = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAdSpace == null) {
        break missingId;
      }

      id = R.id.toolbarCloseImage;
      AppCompatImageView toolbarCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseImage == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbarNavButton;
      AppCompatImageView toolbarNavButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavButton == null) {
        break missingId;
      }

      id = R.id.toolbarProgressCircle;
      // The found view is cast to ContentLoadingProgressBar on assignment. A view with this id but
      // of another class throws ClassCastException here.
      ContentLoadingProgressBar toolbarProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressCircle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrToolbarLayoutBinding((MaterialToolbar) rootView, (MaterialToolbar) rootView, toolbarAdSpace, toolbarCloseImage, toolbarDivider, toolbarNavButton, toolbarProgressCircle, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
