/*
 * Wraps the slr_layout_auth_toolbar layout, whose root is a MaterialToolbar holding three image
 * views and a title text view. bind looks up the four children by id and fills both rootView and
 * toolbar with the same root object, so getRoot() and toolbar are one view. Any child that is not
 * found makes bind throw with that id's resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_layout_auth_toolbar; every field is non-null once bind returns.
 */
public final class SlrLayoutAuthToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Same object as rootView; bind casts the root for this field rather than searching for it.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarAdSpace;

  @NonNull
  public final AppCompatImageView toolbarCloseImage;

  @NonNull
  public final AppCompatImageView toolbarNavButton;

  @NonNull
  public final MaterialTextView toolbarTitle;

  private SlrLayoutAuthToolbarBinding(@NonNull MaterialToolbar rootView, @NonNull MaterialToolbar toolbar, @NonNull AppCompatImageView toolbarAdSpace, @NonNull AppCompatImageView toolbarCloseImage, @NonNull AppCompatImageView toolbarNavButton, @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarAdSpace = toolbarAdSpace;
    this.toolbarCloseImage = toolbarCloseImage;
    this.toolbarNavButton = toolbarNavButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutAuthToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLayoutAuthToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the toolbar root itself, with parent used only for layout params.
    View root = inflater.inflate(R.layout.slr_layout_auth_toolbar, parent, false);
    if (attachToParent) {
      // parent must be non-null here; attaching after inflation keeps root as the value handed to
      // bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLayoutAuthToolbarBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Only the four children are searched; ViewBindings.findChildViewById does not match the root
    // itself, which is why toolbar comes from the cast instead.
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

      id = R.id.toolbarNavButton;
      AppCompatImageView toolbarNavButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrLayoutAuthToolbarBinding((MaterialToolbar) rootView, (MaterialToolbar) rootView, toolbarAdSpace, toolbarCloseImage, toolbarNavButton, toolbarTitle);
    }
    // Reached only through a break, so id names the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
