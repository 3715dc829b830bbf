/*
 * Binds the tooltip views and invite button of a tutorial layout whose root is a ConstraintLayout.
 * Either inflate overload builds the tree and passes its root to bind. bind requires four views
 * and throws on the first one that is missing. It looks up the last two tooltips without any check
 * and passes them on exactly as found. Callers must test slScrollTooltip and slSwipeTooltip for
 * null before using them.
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

import com.google.android.material.button.MaterialButton;

import io.melsator.common.views.tooltips.ToolTipView;
import io.melsator.sdk.R;

/**
 * Holds the views of slr_watch_party_tutorial. slScrollTooltip and slSwipeTooltip exist only in
 * the landscape layout and are null in portrait; every other field is non-null once bind returns.
 */
public final class SlrWatchPartyTutorialBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type; getRoot returns the same
   * narrower type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolTipView slControlTooltip;

  @NonNull
  public final ToolTipView slDoubleTapTooltip;

  @NonNull
  public final MaterialButton slInviteBtn;

  @NonNull
  public final ToolTipView slInviteFriendsTooltip;

  @Nullable
  public final ToolTipView slScrollTooltip;

  @Nullable
  public final ToolTipView slSwipeTooltip;

  private SlrWatchPartyTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolTipView slControlTooltip, @NonNull ToolTipView slDoubleTapTooltip,
      @NonNull MaterialButton slInviteBtn, @NonNull ToolTipView slInviteFriendsTooltip,
      @Nullable ToolTipView slScrollTooltip, @Nullable ToolTipView slSwipeTooltip) {
    this.rootView = rootView;
    this.slControlTooltip = slControlTooltip;
    this.slDoubleTapTooltip = slDoubleTapTooltip;
    this.slInviteBtn = slInviteBtn;
    this.slInviteFriendsTooltip = slInviteFriendsTooltip;
    this.slScrollTooltip = slScrollTooltip;
    this.slSwipeTooltip = slSwipeTooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrWatchPartyTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only lends layout params. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.slr_watch_party_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrWatchPartyTutorialBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Only the first four lookups can break out of this block; the two tooltips after them never
    // lead to the exception.
    missingId: {
      id = R.id.slControlTooltip;
      ToolTipView slControlTooltip = ViewBindings.findChildViewById(rootView, id);
      if (slControlTooltip == null) {
        break missingId;
      }

      id = R.id.slDoubleTapTooltip;
      ToolTipView slDoubleTapTooltip = ViewBindings.findChildViewById(rootView, id);
      if (slDoubleTapTooltip == null) {
        break missingId;
      }

      id = R.id.slInviteBtn;
      MaterialButton slInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (slInviteBtn == null) {
        break missingId;
      }

      id = R.id.slInviteFriendsTooltip;
      ToolTipView slInviteFriendsTooltip = ViewBindings.findChildViewById(rootView, id);
      if (slInviteFriendsTooltip == null) {
        break missingId;
      }

      // There is no null check here: a missing view leaves slScrollTooltip null and the binding is
      // still built, although id is reassigned just as it is for the required views.
      id = R.id.slScrollTooltip;
      ToolTipView slScrollTooltip = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slSwipeTooltip;
      ToolTipView slSwipeTooltip = ViewBindings.findChildViewById(rootView, id);

      // A root of another type fails this cast with a ClassCastException.
      return new SlrWatchPartyTutorialBinding((ConstraintLayout) rootView, slControlTooltip,
          slDoubleTapTooltip, slInviteBtn, slInviteFriendsTooltip, slScrollTooltip, slSwipeTooltip);
    }
    // Example: if slInviteBtn is missing, the block exits at the third lookup, the message names
    // slInviteBtn, and neither of the last two tooltips is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
