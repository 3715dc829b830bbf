/*
 * Wraps the slr_layout_search layout: a ConstraintLayout root with a close image, a nested
 * ConstraintLayout block and a TextInputEditText. The inflate overloads build the tree and pass
 * its root to bind. bind resolves the three children in that order and throws on the first one it
 * cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_layout_search; every field is non-null once bind returns.
 */
public final class SlrLayoutSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slCloseButton;

  /**
   * A second ConstraintLayout found under the root by id, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout slSearchBlock;

  @NonNull
  public final TextInputEditText slSearchET;

  private SlrLayoutSearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView slCloseButton, @NonNull ConstraintLayout slSearchBlock, @NonNull TextInputEditText slSearchET) {
    this.rootView = rootView;
    this.slCloseButton = slCloseButton;
    this.slSearchBlock = slSearchBlock;
    this.slSearchET = slSearchET;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.slr_layout_search, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLayoutSearchBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Each break jumps past the return to the throw.
    missingId: {
      id = R.id.slCloseButton;
      AppCompatImageView slCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (slCloseButton == null) {
        break missingId;
      }

      id = R.id.slSearchBlock;
      ConstraintLayout slSearchBlock = ViewBindings.findChildViewById(rootView, id);
      if (slSearchBlock == null) {
        break missingId;
      }

      id = R.id.slSearchET;
      // If slSearchET is absent, the close button and block have already been found but are
      // dropped, and the message names slSearchET.
      TextInputEditText slSearchET = ViewBindings.findChildViewById(rootView, id);
      if (slSearchET == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrLayoutSearchBinding((ConstraintLayout) rootView, slCloseButton, slSearchBlock, slSearchET);
    }
    // The thrown exception is a NullPointerException carrying the absent id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
