/*
 * Binds five child views of a layout with a ConstraintLayout root, including a MaterialButton, so
 * callers reach them as typed fields rather than through repeated id lookups. The one-argument
 * inflate delegates to the three-argument form with no parent. The three-argument form creates the
 * tree, attaches it only on request, and always ends in bind. bind either returns a complete
 * binding or throws, so a returned binding never has a null field.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrPredictionsOnboardingStep5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slDescriptionText;

  @NonNull
  public final ImageView slFriendsIcon;

  @NonNull
  public final MaterialButton slInviteFriends;

  @NonNull
  public final TextView slTermsAndConditionsText;

  @NonNull
  public final ImageView slTitleIcon;

  private SlrPredictionsOnboardingStep5Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slDescriptionText, @NonNull ImageView slFriendsIcon,
      @NonNull MaterialButton slInviteFriends, @NonNull TextView slTermsAndConditionsText,
      @NonNull ImageView slTitleIcon) {
    this.rootView = rootView;
    this.slDescriptionText = slDescriptionText;
    this.slFriendsIcon = slFriendsIcon;
    this.slInviteFriends = slInviteFriends;
    this.slTermsAndConditionsText = slTermsAndConditionsText;
    this.slTitleIcon = slTitleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsOnboardingStep5Binding inflate(@NonNull LayoutInflater inflater) {
    // The result is a detached tree, and the caller is responsible for placing getRoot() in the
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsOnboardingStep5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given, so parent only shapes its layout
    // params. addView is then the single place where attaching happens, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.slr_predictions_onboarding_step5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsOnboardingStep5Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each assigns id first, so the exception below names the
    // earliest missing view, not every missing one.
    missingId: {
      id = R.id.slDescriptionText;
      TextView slDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionText == null) {
        break missingId;
      }

      id = R.id.slFriendsIcon;
      ImageView slFriendsIcon = ViewBindings.findChildViewById(rootView, id);
      if (slFriendsIcon == null) {
        break missingId;
      }

      id = R.id.slInviteFriends;
      MaterialButton slInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (slInviteFriends == null) {
        break missingId;
      }

      id = R.id.slTermsAndConditionsText;
      TextView slTermsAndConditionsText = ViewBindings.findChildViewById(rootView, id);
      if (slTermsAndConditionsText == null) {
        break missingId;
      }

      id = R.id.slTitleIcon;
      ImageView slTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (slTitleIcon == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view is not a ConstraintLayout.
      return new SlrPredictionsOnboardingStep5Binding((ConstraintLayout) rootView, slDescriptionText,
          slFriendsIcon, slInviteFriends, slTermsAndConditionsText, slTitleIcon);
    }
    // getResourceName turns the failing id into a name of the form package:id/entry. For example,
    // a missing slInviteFriends produces the message "Missing required view with ID: " followed by
    // a name ending in id/slInviteFriends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
