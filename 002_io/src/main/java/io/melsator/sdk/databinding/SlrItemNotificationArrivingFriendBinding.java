/*
 * Binds the arriving-friend notification item. inflate builds the
 * slr_item_notification_arriving_friend tree, and bind resolves the description text, the Lottie
 * icon and the title below the root, throwing on the first one that is absent. The root
 * ConstraintLayout is exposed both through getRoot and as slNotification, and the two hold the
 * same object.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.melsator.sdk.R;

public final class SlrItemNotificationArrivingFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slNotifDescriptionTV;

  @NonNull
  public final LottieAnimationView slNotifIconIV;

  @NonNull
  public final AppCompatTextView slNotifTitleTV;

  /**
   * Not looked up by id; bind fills it from the root cast, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout slNotification;

  private SlrItemNotificationArrivingFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slNotifDescriptionTV,
      @NonNull LottieAnimationView slNotifIconIV, @NonNull AppCompatTextView slNotifTitleTV,
      @NonNull ConstraintLayout slNotification) {
    this.rootView = rootView;
    this.slNotifDescriptionTV = slNotifDescriptionTV;
    this.slNotifIconIV = slNotifIconIV;
    this.slNotifTitleTV = slNotifTitleTV;
    this.slNotification = slNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationArrivingFriendBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationArrivingFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.slr_item_notification_arriving_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationArrivingFriendBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the missing view; if the
    // description and icon are found but the title is not, the message names slNotifTitleTV.
    missingId: {
      id = R.id.slNotifDescriptionTV;
      AppCompatTextView slNotifDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slNotifDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slNotifIconIV;
      LottieAnimationView slNotifIconIV = ViewBindings.findChildViewById(rootView, id);
      if (slNotifIconIV == null) {
        break missingId;
      }

      id = R.id.slNotifTitleTV;
      AppCompatTextView slNotifTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slNotifTitleTV == null) {
        break missingId;
      }

      // A root of any other type fails this cast with a ClassCastException.
      ConstraintLayout slNotification = (ConstraintLayout) rootView;

      return new SlrItemNotificationArrivingFriendBinding((ConstraintLayout) rootView,
          slNotifDescriptionTV, slNotifIconIV, slNotifTitleTV, slNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
