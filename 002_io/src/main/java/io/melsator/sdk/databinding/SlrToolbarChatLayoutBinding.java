/*
 * Binds the chat toolbar layout, whose root is a MaterialToolbar, including a nested binding for
 * an embedded waiting-for-network view. inflate builds the layout without attaching, optionally
 * adds it to parent, then calls bind. bind resolves every child ID in a fixed order and throws on
 * the first one that is absent. The nested view is bound first through
 * SlrWaitingForNetworkViewBinding.bind, so a failure inside it surfaces before any toolbar child
 * is checked. rootView and toolbar always refer to the same MaterialToolbar.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrToolbarChatLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Holds a whole nested binding rather than a single view. It is built from the view found under
   * the slWaitingNetworkView ID, and its own fields cover that view's children.
   */
  @NonNull
  public final SlrWaitingForNetworkViewBinding slWaitingNetworkView;

  /**
   * toolbar is not looked up by ID. bind assigns it the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ShapeableImageView toolbarChatAvatar;

  @NonNull
  public final ShapeableImageView toolbarChatAvatarGroup;

  @NonNull
  public final AppCompatImageView toolbarCloseImage;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final AppCompatImageButton toolbarNavButton;

  @NonNull
  public final FrameLayout toolbarNavContainer;

  @NonNull
  public final MaterialTextView toolbarNewMessagesCounterTv;

  @NonNull
  public final ContentLoadingProgressBar toolbarProgressCircle;

  @NonNull
  public final AppCompatImageButton toolbarRightOptionBtn;

  @NonNull
  public final AppCompatTextView toolbarSubTitle;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final ConstraintLayout toolbarTitleContainer;

  private SlrToolbarChatLayoutBinding(@NonNull MaterialToolbar rootView,
      @NonNull SlrWaitingForNetworkViewBinding slWaitingNetworkView,
      @NonNull MaterialToolbar toolbar, @NonNull ShapeableImageView toolbarChatAvatar,
      @NonNull ShapeableImageView toolbarChatAvatarGroup,
      @NonNull AppCompatImageView toolbarCloseImage, @NonNull ConstraintLayout toolbarContainer,
      @NonNull View toolbarDivider, @NonNull AppCompatImageButton toolbarNavButton,
      @NonNull FrameLayout toolbarNavContainer,
      @NonNull MaterialTextView toolbarNewMessagesCounterTv,
      @NonNull ContentLoadingProgressBar toolbarProgressCircle,
      @NonNull AppCompatImageButton toolbarRightOptionBtn, @NonNull AppCompatTextView toolbarSubTitle,
      @NonNull AppCompatTextView toolbarTitle,
      @NonNull ConstraintLayout toolbarTitleContainer) {
    this.rootView = rootView;
    this.slWaitingNetworkView = slWaitingNetworkView;
    this.toolbar = toolbar;
    this.toolbarChatAvatar = toolbarChatAvatar;
    this.toolbarChatAvatarGroup = toolbarChatAvatarGroup;
    this.toolbarCloseImage = toolbarCloseImage;
    this.toolbarContainer = toolbarContainer;
    this.toolbarDivider = toolbarDivider;
    this.toolbarNavButton = toolbarNavButton;
    this.toolbarNavContainer = toolbarNavContainer;
    this.toolbarNewMessagesCounterTv = toolbarNewMessagesCounterTv;
    this.toolbarProgressCircle = toolbarProgressCircle;
    this.toolbarRightOptionBtn = toolbarRightOptionBtn;
    this.toolbarSubTitle = toolbarSubTitle;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleContainer = toolbarTitleContainer;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrToolbarChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the toolbar root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrToolbarChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets parent's layout params apply while deferring the
    // attach. A true attachToParent needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.slr_toolbar_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up fourteen IDs under rootView, one of which becomes a nested binding. rootView must be
   * a MaterialToolbar or the casts below fail.
   */
  @NonNull
  public static SlrToolbarChatLayoutBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up, so after a break it names the missing view. The nested
    // bind and the toolbar cast never change it.
    int id;
    missingId: {
      id = R.id.slWaitingNetworkView;
      View slWaitingNetworkView = ViewBindings.findChildViewById(rootView, id);
      if (slWaitingNetworkView == null) {
        break missingId;
      }
      // The nested bind runs its own checks and throws its own exception if one of the embedded
      // view's children is absent. That error propagates straight out, bypassing this method's
      // missingId path.
      SlrWaitingForNetworkViewBinding binding_slWaitingNetworkView = SlrWaitingForNetworkViewBinding.bind(slWaitingNetworkView);

      // This cast happens before the remaining lookups. A root that is not a MaterialToolbar fails
      // here with ClassCastException before toolbarChatAvatar is even searched for.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      id = R.id.toolbarChatAvatar;
      ShapeableImageView toolbarChatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChatAvatar == null) {
        break missingId;
      }

      id = R.id.toolbarChatAvatarGroup;
      ShapeableImageView toolbarChatAvatarGroup = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChatAvatarGroup == null) {
        break missingId;
      }

      id = R.id.toolbarCloseImage;
      AppCompatImageView toolbarCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseImage == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbarNavButton;
      AppCompatImageButton toolbarNavButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavButton == null) {
        break missingId;
      }

      id = R.id.toolbarNavContainer;
      FrameLayout toolbarNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavContainer == null) {
        break missingId;
      }

      id = R.id.toolbarNewMessagesCounterTv;
      MaterialTextView toolbarNewMessagesCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNewMessagesCounterTv == null) {
        break missingId;
      }

      id = R.id.toolbarProgressCircle;
      ContentLoadingProgressBar toolbarProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressCircle == null) {
        break missingId;
      }

      id = R.id.toolbarRightOptionBtn;
      AppCompatImageButton toolbarRightOptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightOptionBtn == null) {
        break missingId;
      }

      id = R.id.toolbarSubTitle;
      AppCompatTextView toolbarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitleContainer;
      ConstraintLayout toolbarTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleContainer == null) {
        break missingId;
      }

      // The root is cast again for the first argument. It and toolbar are the same object, so both
      // fields alias one view.
      return new SlrToolbarChatLayoutBinding((MaterialToolbar) rootView, binding_slWaitingNetworkView,
          toolbar, toolbarChatAvatar, toolbarChatAvatarGroup, toolbarCloseImage, toolbarContainer,
          toolbarDivider, toolbarNavButton, toolbarNavContainer, toolbarNewMessagesCounterTv,
          toolbarProgressCircle, toolbarRightOptionBtn, toolbarSubTitle, toolbarTitle,
          toolbarTitleContainer);
    }
    // id still holds the last ID assigned, which is the one whose lookup returned null. For
    // example, if only toolbarTitle were absent, the message would end in id/toolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
