/*
 * Wraps the slr_predictions_onboarding_invite_card layout. The ConstraintLayout root holds two
 * MaterialTextViews, an image view, an AppCompatTextView and a plain View. Both inflate overloads
 * end in bind, which looks up the five children in field order. It throws on the first one absent
 * and otherwise stores them with the root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_predictions_onboarding_invite_card; every field is non-null once bind returns.
 */
public final class SlrPredictionsOnboardingInviteCardBinding implements ViewBinding {
  /**
   * Card root returned by getRoot; the five public fields sit beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView slDescriptionText;

  @NonNull
  public final AppCompatImageView slFriendsIcon;

  @NonNull
  public final MaterialTextView slHeaderText;

  @NonNull
  public final AppCompatTextView slInviteFriends;

  /**
   * Typed as plain View, so a view of any class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View slInviteFriendsBorder;

  private SlrPredictionsOnboardingInviteCardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView slDescriptionText, @NonNull AppCompatImageView slFriendsIcon, @NonNull MaterialTextView slHeaderText, @NonNull AppCompatTextView slInviteFriends, @NonNull View slInviteFriendsBorder) {
    this.rootView = rootView;
    this.slDescriptionText = slDescriptionText;
    this.slFriendsIcon = slFriendsIcon;
    this.slHeaderText = slHeaderText;
    this.slInviteFriends = slInviteFriends;
    this.slInviteFriendsBorder = slInviteFriendsBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsOnboardingInviteCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent layout params apply; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsOnboardingInviteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the card root instead of parent.
    View root = inflater.inflate(R.layout.slr_predictions_onboarding_invite_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsOnboardingInviteCardBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Example: with slHeaderText absent, the description and icon lookups succeed and the header
    // lookup returns null. The invite text and border are never searched, and the message names
    // slHeaderText.
    missingId: {
      id = R.id.slDescriptionText;
      MaterialTextView slDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionText == null) {
        break missingId;
      }

      id = R.id.slFriendsIcon;
      AppCompatImageView slFriendsIcon = ViewBindings.findChildViewById(rootView, id);
      if (slFriendsIcon == null) {
        break missingId;
      }

      id = R.id.slHeaderText;
      MaterialTextView slHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (slHeaderText == null) {
        break missingId;
      }

      id = R.id.slInviteFriends;
      AppCompatTextView slInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (slInviteFriends == null) {
        break missingId;
      }

      id = R.id.slInviteFriendsBorder;
      // Last lookup; reaching the return below means all five children exist.
      View slInviteFriendsBorder = ViewBindings.findChildViewById(rootView, id);
      if (slInviteFriendsBorder == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrPredictionsOnboardingInviteCardBinding((ConstraintLayout) rootView, slDescriptionText, slFriendsIcon, slHeaderText, slInviteFriends, slInviteFriendsBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException holding the absent id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
