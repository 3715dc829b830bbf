/*
 * Binds the chat search layout. inflate builds the view tree from slr_chat_search_layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each required child
 * by id and either returns a holder of typed references or throws, naming the first id it could
 * not find. The root FrameLayout is kept twice, privately as the root and publicly as
 * slSearchContainer, so both fields point at the same object.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrChatSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView slAppendTV;

  @NonNull
  public final LinearLayoutCompat slInputContainer;

  @NonNull
  public final MaterialTextView slSearchActionBtn;

  @NonNull
  public final ConstraintLayout slSearchBlock;

  /**
   * Same object as rootView; bind takes it from the root cast rather than from a child lookup.
   */
  @NonNull
  public final FrameLayout slSearchContainer;

  @NonNull
  public final TextInputEditText slSearchET;

  private SlrChatSearchLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView slAppendTV, @NonNull LinearLayoutCompat slInputContainer,
      @NonNull MaterialTextView slSearchActionBtn, @NonNull ConstraintLayout slSearchBlock,
      @NonNull FrameLayout slSearchContainer, @NonNull TextInputEditText slSearchET) {
    this.rootView = rootView;
    this.slAppendTV = slAppendTV;
    this.slInputContainer = slInputContainer;
    this.slSearchActionBtn = slSearchActionBtn;
    this.slSearchBlock = slSearchBlock;
    this.slSearchContainer = slSearchContainer;
    this.slSearchET = slSearchET;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrChatSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrChatSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for it, while false leaves
    // attaching to the step below; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.slr_chat_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrChatSearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a null result that breaks out leaves id naming the missing
    // view; if slAppendTV and slInputContainer are found but slSearchActionBtn is not, the message
    // names slSearchActionBtn.
    missingId: {
      id = R.id.slAppendTV;
      MaterialTextView slAppendTV = ViewBindings.findChildViewById(rootView, id);
      if (slAppendTV == null) {
        break missingId;
      }

      id = R.id.slInputContainer;
      LinearLayoutCompat slInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (slInputContainer == null) {
        break missingId;
      }

      id = R.id.slSearchActionBtn;
      MaterialTextView slSearchActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (slSearchActionBtn == null) {
        break missingId;
      }

      id = R.id.slSearchBlock;
      ConstraintLayout slSearchBlock = ViewBindings.findChildViewById(rootView, id);
      if (slSearchBlock == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException before slSearchET is
      // looked up.
      FrameLayout slSearchContainer = (FrameLayout) rootView;

      id = R.id.slSearchET;
      TextInputEditText slSearchET = ViewBindings.findChildViewById(rootView, id);
      if (slSearchET == null) {
        break missingId;
      }

      return new SlrChatSearchLayoutBinding((FrameLayout) rootView, slAppendTV, slInputContainer,
          slSearchActionBtn, slSearchBlock, slSearchContainer, slSearchET);
    }
    // getResourceName turns the numeric id into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
