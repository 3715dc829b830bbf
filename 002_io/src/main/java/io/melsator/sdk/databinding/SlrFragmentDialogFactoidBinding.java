/*
 * Binds a ConstraintLayout-rooted dialog layout holding a close image and a FactoidContentView.
 * inflate creates the layout detached, attaches it only when asked, and binds its root; bind finds
 * both views by id and throws, naming the first one missing.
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

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.factoid.FactoidContentView;

/**
 * Holds the views of slr_fragment_dialog_factoid; every field is non-null once bind returns.
 */
public final class SlrFragmentDialogFactoidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slCloseButton;

  @NonNull
  public final FactoidContentView slContentView;

  private SlrFragmentDialogFactoidBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView slCloseButton, @NonNull FactoidContentView slContentView) {
    this.rootView = rootView;
    this.slCloseButton = slCloseButton;
    this.slContentView = slContentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentDialogFactoidBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentDialogFactoidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_dialog_factoid, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentDialogFactoidBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // With only two lookups, a miss names slCloseButton if it is absent, otherwise slContentView;
    // both are searched among rootView's children, not in rootView itself.
    missingId: {
      id = R.id.slCloseButton;
      AppCompatImageView slCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (slCloseButton == null) {
        break missingId;
      }

      id = R.id.slContentView;
      // The declared type FactoidContentView is enforced by the assignment, so a different view
      // class with this id throws ClassCastException.
      FactoidContentView slContentView = ViewBindings.findChildViewById(rootView, id);
      if (slContentView == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentDialogFactoidBinding((ConstraintLayout) rootView, slCloseButton, slContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
