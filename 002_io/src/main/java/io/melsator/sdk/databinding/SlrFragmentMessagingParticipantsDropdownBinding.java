/*
 * Binds the participants dropdown layout, whose root is a NestedScrollView holding three action
 * buttons and a RecyclerView of people. The inflate overloads create the view tree and hand its
 * root to bind. bind looks up the four children in a fixed order and returns a binding only when
 * all are found. Otherwise it throws a NullPointerException naming the first missing id. Unlike
 * the other messaging screens, this layout has no nested toolbar binding, so each field is a
 * direct child view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentMessagingParticipantsDropdownBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, so getRoot returns the scroll container and not a
   * ConstraintLayout.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button chatDropdownAddPeopleButton;

  @NonNull
  public final Button chatDropdownGroupCallButton;

  @NonNull
  public final Button chatDropdownHideAlertsButton;

  @NonNull
  public final RecyclerView chatDropdownPeopleList;

  private SlrFragmentMessagingParticipantsDropdownBinding(@NonNull NestedScrollView rootView,
      @NonNull Button chatDropdownAddPeopleButton, @NonNull Button chatDropdownGroupCallButton,
      @NonNull Button chatDropdownHideAlertsButton, @NonNull RecyclerView chatDropdownPeopleList) {
    this.rootView = rootView;
    this.chatDropdownAddPeopleButton = chatDropdownAddPeopleButton;
    this.chatDropdownGroupCallButton = chatDropdownGroupCallButton;
    this.chatDropdownHideAlertsButton = chatDropdownHideAlertsButton;
    this.chatDropdownPeopleList = chatDropdownPeopleList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentMessagingParticipantsDropdownBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentMessagingParticipantsDropdownBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The view is attached by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_messaging_participants_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentMessagingParticipantsDropdownBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // Each step first stores the id it is about to look up, so that after a break the shared id
      // variable names the view that failed.
      id = R.id.chatDropdownAddPeopleButton;
      // The declared type Button is applied to whatever view carries this id; a view of another
      // class with the same id fails with ClassCastException, not with the missing-view error.
      Button chatDropdownAddPeopleButton = ViewBindings.findChildViewById(rootView, id);
      if (chatDropdownAddPeopleButton == null) {
        break missingId;
      }

      id = R.id.chatDropdownGroupCallButton;
      Button chatDropdownGroupCallButton = ViewBindings.findChildViewById(rootView, id);
      if (chatDropdownGroupCallButton == null) {
        break missingId;
      }

      id = R.id.chatDropdownHideAlertsButton;
      Button chatDropdownHideAlertsButton = ViewBindings.findChildViewById(rootView, id);
      if (chatDropdownHideAlertsButton == null) {
        break missingId;
      }

      id = R.id.chatDropdownPeopleList;
      RecyclerView chatDropdownPeopleList = ViewBindings.findChildViewById(rootView, id);
      if (chatDropdownPeopleList == null) {
        break missingId;
      }

      // The root cast requires slr_fragment_messaging_participants_dropdown to have a
      // NestedScrollView as its top element.
      return new SlrFragmentMessagingParticipantsDropdownBinding((NestedScrollView) rootView,
          chatDropdownAddPeopleButton, chatDropdownGroupCallButton, chatDropdownHideAlertsButton,
          chatDropdownPeopleList);
    }
    // Only reached through a break; id then holds the last assigned lookup. For example, a missing
    // chatDropdownHideAlertsButton yields a message with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
