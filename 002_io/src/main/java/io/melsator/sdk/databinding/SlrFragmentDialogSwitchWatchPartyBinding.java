/*
 * Binds the views of the slr_fragment_dialog_switch_watch_party layout: cancel and leave controls
 * held as FrameLayouts, a title, and a message with its own container. Either inflate overload
 * routes to bind. bind resolves all five children in a fixed order and only then builds the
 * binding, so a returned instance never holds a null field.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrFragmentDialogSwitchWatchPartyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout slCancelBtn;

  @NonNull
  public final FrameLayout slLeaveBtn;

  @NonNull
  public final MaterialTextView slMessage;

  @NonNull
  public final ConstraintLayout slMessageContainer;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrFragmentDialogSwitchWatchPartyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slCancelBtn, @NonNull FrameLayout slLeaveBtn,
      @NonNull MaterialTextView slMessage, @NonNull ConstraintLayout slMessageContainer,
      @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slCancelBtn = slCancelBtn;
    this.slLeaveBtn = slLeaveBtn;
    this.slMessage = slMessage;
    this.slMessageContainer = slMessageContainer;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentDialogSwitchWatchPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves the root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentDialogSwitchWatchPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching is left to the addView call
    // so the root is added once; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.slr_fragment_dialog_switch_watch_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentDialogSwitchWatchPartyBinding bind(@NonNull View rootView) {
    int id;
    // The required views are checked in declaration order, and the first null one jumps past the
    // return with id still holding its ID; for example, id is R.id.slMessage if slCancelBtn and
    // slLeaveBtn were found but slMessage was not.
    missingId: {
      id = R.id.slCancelBtn;
      FrameLayout slCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (slCancelBtn == null) {
        break missingId;
      }

      id = R.id.slLeaveBtn;
      FrameLayout slLeaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (slLeaveBtn == null) {
        break missingId;
      }

      id = R.id.slMessage;
      MaterialTextView slMessage = ViewBindings.findChildViewById(rootView, id);
      if (slMessage == null) {
        break missingId;
      }

      id = R.id.slMessageContainer;
      ConstraintLayout slMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMessageContainer == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast assumes the layout's top element
      // is a ConstraintLayout.
      return new SlrFragmentDialogSwitchWatchPartyBinding((ConstraintLayout) rootView, slCancelBtn,
          slLeaveBtn, slMessage, slMessageContainer, slTitle);
    }
    // Turns the numeric ID into its resource name for the exception text, the same message the
    // other bindings here throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
