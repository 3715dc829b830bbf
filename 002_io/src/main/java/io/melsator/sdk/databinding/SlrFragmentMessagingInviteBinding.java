/*
 * Binds the messaging invite layout: an empty-state view, a selection indicator text, a start-chat
 * button, a RecyclerView and a nested toolbar binding. inflate builds the view tree and always
 * hands its root to bind. bind resolves the five children one by one and returns a binding only
 * when every one is found. If one is absent, it throws a NullPointerException that names the first
 * absent resource. Because every field is final and filled in the private constructor, a binding
 * never holds a partly resolved set of views.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.common.views.SLREmptyStatusView;
import io.melsator.sdk.R;

public final class SlrFragmentMessagingInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SLREmptyStatusView slEmptyView;

  @NonNull
  public final TextView slInviteSelectionIndicator;

  @NonNull
  public final MaterialButton slInviteStartChatBtn;

  @NonNull
  public final RecyclerView slMessagingInviteRV;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentMessagingInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull SLREmptyStatusView slEmptyView, @NonNull TextView slInviteSelectionIndicator,
      @NonNull MaterialButton slInviteStartChatBtn, @NonNull RecyclerView slMessagingInviteRV,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slEmptyView = slEmptyView;
    this.slInviteSelectionIndicator = slInviteSelectionIndicator;
    this.slInviteStartChatBtn = slInviteStartChatBtn;
    this.slMessagingInviteRV = slMessagingInviteRV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentMessagingInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentMessagingInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asked to attach, so the returned view is
    // the new root and not the parent. The later addView then throws if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_messaging_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentMessagingInviteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.slEmptyView;
      // findChildViewById returns its result as whatever type the variable declares. A view that
      // has this id but a different class therefore fails with ClassCastException, which the null
      // check below does not catch.
      SLREmptyStatusView slEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyView == null) {
        break missingId;
      }

      id = R.id.slInviteSelectionIndicator;
      TextView slInviteSelectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (slInviteSelectionIndicator == null) {
        break missingId;
      }

      // Order matters only for the error: the first null in this sequence decides which id is
      // reported, and lookups after it never run.
      id = R.id.slInviteStartChatBtn;
      MaterialButton slInviteStartChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (slInviteStartChatBtn == null) {
        break missingId;
      }

      id = R.id.slMessagingInviteRV;
      RecyclerView slMessagingInviteRV = ViewBindings.findChildViewById(rootView, id);
      if (slMessagingInviteRV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's children are checked inside SlrToolbarLayoutBinding.bind, not here, so a
      // problem in the toolbar layout surfaces from that call.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // Reached only when all five lookups succeeded. The cast requires the invite layout's root
      // to be a ConstraintLayout.
      return new SlrFragmentMessagingInviteBinding((ConstraintLayout) rootView, slEmptyView,
          slInviteSelectionIndicator, slInviteStartChatBtn, slMessagingInviteRV, binding_toolbar);
    }
    // getResourceName turns the numeric id left over from the failed step into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
