/*
 * Binds a progress bar and a text view inside a layout whose root is a LinearLayout. Either
 * inflate overload builds the tree and passes its root to bind, which finds both children and then
 * casts the root. Because this layout has its own root rather than a merge, the parent is optional
 * and attaching to it is the caller's choice.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_waiting_for_network_view; every field is non-null once bind returns.
 */
public final class SlrWaitingForNetworkViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar slWaitingProgress;

  @NonNull
  public final MaterialTextView slWaitingTV;

  private SlrWaitingForNetworkViewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar slWaitingProgress, @NonNull MaterialTextView slWaitingTV) {
    this.rootView = rootView;
    this.slWaitingProgress = slWaitingProgress;
    this.slWaitingTV = slWaitingTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWaitingForNetworkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrWaitingForNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching the view.
    // Attaching is done below by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.slr_waiting_for_network_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrWaitingForNetworkViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Both lookups come before the cast, so a tree that lacks a child reports the missing id
    // before the root's type is ever checked.
    missingId: {
      id = R.id.slWaitingProgress;
      ProgressBar slWaitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (slWaitingProgress == null) {
        break missingId;
      }

      id = R.id.slWaitingTV;
      MaterialTextView slWaitingTV = ViewBindings.findChildViewById(rootView, id);
      if (slWaitingTV == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrWaitingForNetworkViewBinding((LinearLayout) rootView, slWaitingProgress, slWaitingTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
