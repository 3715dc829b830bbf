/*
 * Gives typed access to the child views of the slr_item_notification_question layout. The inflate
 * overloads create that tree and pass its root to bind, which a caller can also use directly on an
 * existing root. bind searches below the root for each id in a fixed order and stops at the first
 * required view it does not find. slButtonFL and slDismissBtn may come back as null. The
 * notification holder is not searched for at all: bind takes it from the root itself. The root and
 * holder therefore end up as two fields pointing to one object.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrItemNotificationQuestionBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; slNotificationHolder refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView slBigNotificationIcon;

  /**
   * May be null: bind performs no check after looking it up, so callers must test it.
   */
  @Nullable
  public final LinearLayoutCompat slButtonFL;

  @NonNull
  public final ConstraintLayout slContentGroup;

  /**
   * Likewise optional; bind keeps whatever the lookup returns, null included.
   */
  @Nullable
  public final MaterialButton slDismissBtn;

  @NonNull
  public final AppCompatImageView slFullRoundRect;

  @NonNull
  public final AppCompatImageView slIcon;

  @NonNull
  public final ImageView slLeftSide;

  @NonNull
  public final SLRRoundedConstraintLayout slNotification;

  @NonNull
  public final ConstraintLayout slNotificationCL;

  /**
   * Never looked up by id; bind assigns it from rootView, so changing it changes the root.
   */
  @NonNull
  public final ConstraintLayout slNotificationHolder;

  @NonNull
  public final ShapeableImageView slNotificationIcon;

  @NonNull
  public final TextView slQuestionText;

  /**
   * Required but kept as a plain View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View slRightArrow;

  @NonNull
  public final AppCompatImageView slSponsorIV;

  @NonNull
  public final AppCompatImageView slSponsorIcon;

  @NonNull
  public final LinearLayout slSponsorLL;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrItemNotificationQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView slBigNotificationIcon, @Nullable LinearLayoutCompat slButtonFL,
      @NonNull ConstraintLayout slContentGroup, @Nullable MaterialButton slDismissBtn,
      @NonNull AppCompatImageView slFullRoundRect, @NonNull AppCompatImageView slIcon,
      @NonNull ImageView slLeftSide, @NonNull SLRRoundedConstraintLayout slNotification,
      @NonNull ConstraintLayout slNotificationCL, @NonNull ConstraintLayout slNotificationHolder,
      @NonNull ShapeableImageView slNotificationIcon, @NonNull TextView slQuestionText,
      @NonNull View slRightArrow, @NonNull AppCompatImageView slSponsorIV,
      @NonNull AppCompatImageView slSponsorIcon, @NonNull LinearLayout slSponsorLL,
      @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slBigNotificationIcon = slBigNotificationIcon;
    this.slButtonFL = slButtonFL;
    this.slContentGroup = slContentGroup;
    this.slDismissBtn = slDismissBtn;
    this.slFullRoundRect = slFullRoundRect;
    this.slIcon = slIcon;
    this.slLeftSide = slLeftSide;
    this.slNotification = slNotification;
    this.slNotificationCL = slNotificationCL;
    this.slNotificationHolder = slNotificationHolder;
    this.slNotificationIcon = slNotificationIcon;
    this.slQuestionText = slQuestionText;
    this.slRightArrow = slRightArrow;
    this.slSponsorIV = slSponsorIV;
    this.slSponsorIcon = slSponsorIcon;
    this.slSponsorLL = slSponsorLL;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is inflated without a parent to build layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent,
    // which is what bind expects; attaching happens by hand just after.
    View root = inflater.inflate(R.layout.slr_item_notification_question, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationQuestionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // id is set before every search, so after a break it names the view that failed. The first
      // missing view in this order is reported, even if later views are missing too.
      id = R.id.slBigNotificationIcon;
      ShapeableImageView slBigNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slBigNotificationIcon == null) {
        break missingId;
      }

      id = R.id.slButtonFL;
      // Optional: no break follows, and id is overwritten on the next line, so a missing
      // slButtonFL never appears in the error.
      LinearLayoutCompat slButtonFL = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slContentGroup;
      ConstraintLayout slContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (slContentGroup == null) {
        break missingId;
      }

      id = R.id.slDismissBtn;
      // Also optional, handled the same way as slButtonFL.
      MaterialButton slDismissBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slFullRoundRect;
      AppCompatImageView slFullRoundRect = ViewBindings.findChildViewById(rootView, id);
      if (slFullRoundRect == null) {
        break missingId;
      }

      id = R.id.slIcon;
      AppCompatImageView slIcon = ViewBindings.findChildViewById(rootView, id);
      if (slIcon == null) {
        break missingId;
      }

      id = R.id.slLeftSide;
      ImageView slLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (slLeftSide == null) {
        break missingId;
      }

      id = R.id.slNotification;
      SLRRoundedConstraintLayout slNotification = ViewBindings.findChildViewById(rootView, id);
      if (slNotification == null) {
        break missingId;
      }

      id = R.id.slNotificationCL;
      ConstraintLayout slNotificationCL = ViewBindings.findChildViewById(rootView, id);
      if (slNotificationCL == null) {
        break missingId;
      }

      // The root layout itself is the notification holder.
      ConstraintLayout slNotificationHolder = (ConstraintLayout) rootView;

      // The holder above needed no lookup: it is cast straight from rootView, so a root of another
      // type throws ClassCastException there, before this search. If that cast succeeds, id still
      // names slNotificationCL until this line.
      id = R.id.slNotificationIcon;
      ShapeableImageView slNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slNotificationIcon == null) {
        break missingId;
      }

      id = R.id.slQuestionText;
      TextView slQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (slQuestionText == null) {
        break missingId;
      }

      id = R.id.slRightArrow;
      View slRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (slRightArrow == null) {
        break missingId;
      }

      id = R.id.slSponsorIV;
      AppCompatImageView slSponsorIV = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorIV == null) {
        break missingId;
      }

      id = R.id.slSponsorIcon;
      AppCompatImageView slSponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorIcon == null) {
        break missingId;
      }

      id = R.id.slSponsorLL;
      LinearLayout slSponsorLL = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorLL == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // rootView and slNotificationHolder are passed as two arguments but are the same object, so
      // both fields refer to one ConstraintLayout.
      return new SlrItemNotificationQuestionBinding((ConstraintLayout) rootView,
          slBigNotificationIcon, slButtonFL, slContentGroup, slDismissBtn, slFullRoundRect, slIcon,
          slLeftSide, slNotification, slNotificationCL, slNotificationHolder, slNotificationIcon,
          slQuestionText, slRightArrow, slSponsorIV, slSponsorIcon, slSponsorLL, slTitle);
    }
    // Reached only through a break. getResourceName gives the full name of the failing id, e.g. a
    // missing slRightArrow gives a message ending in ":id/slRightArrow" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
