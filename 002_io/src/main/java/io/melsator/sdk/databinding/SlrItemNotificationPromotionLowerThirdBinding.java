/*
 * Gives typed access to the child views of the slr_item_notification_promotion_lower_third layout.
 * The inflate overloads build that tree and defer to bind, which can also be called on a root that
 * is already inflated. bind looks up every child below the root in a fixed order. It fails on the
 * first required one it cannot find, and it accepts slDismissBtn and slTextLL as null. The nested
 * slButton binding is built inside bind, so a caller gets this object and the inner button binding
 * together.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.common.views.SLRImageView;
import io.melsator.sdk.R;

public final class SlrItemNotificationPromotionLowerThirdBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; it is a different object from slrContainer, which bind
   * finds among the root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the slButton child, so the button's own views are read through this nested binding.
   */
  @NonNull
  public final SlrNotificationButtonBinding slButton;

  @NonNull
  public final AppCompatTextView slDescription;

  /**
   * bind stores this as null when the view is absent; it never fails because of it.
   */
  @Nullable
  public final MaterialButton slDismissBtn;

  /**
   * Required by bind but typed only as View, so only View methods are available on it without a
   * cast; the same holds for slDivider1 and slLL.
   */
  @NonNull
  public final View slDivider;

  @NonNull
  public final View slDivider1;

  @NonNull
  public final View slLL;

  @NonNull
  public final SLRImageView slPromotionIV;

  @NonNull
  public final AppCompatImageView slSponsorIcon;

  /**
   * The second reference that may be null, since bind performs no check after looking it up.
   */
  @Nullable
  public final LinearLayout slTextLL;

  @NonNull
  public final AppCompatTextView slTitle;

  @NonNull
  public final ConstraintLayout slrContainer;

  private SlrItemNotificationPromotionLowerThirdBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlrNotificationButtonBinding slButton, @NonNull AppCompatTextView slDescription,
      @Nullable MaterialButton slDismissBtn, @NonNull View slDivider, @NonNull View slDivider1,
      @NonNull View slLL, @NonNull SLRImageView slPromotionIV,
      @NonNull AppCompatImageView slSponsorIcon, @Nullable LinearLayout slTextLL,
      @NonNull AppCompatTextView slTitle, @NonNull ConstraintLayout slrContainer) {
    this.rootView = rootView;
    this.slButton = slButton;
    this.slDescription = slDescription;
    this.slDismissBtn = slDismissBtn;
    this.slDivider = slDivider;
    this.slDivider1 = slDivider1;
    this.slLL = slLL;
    this.slPromotionIV = slPromotionIV;
    this.slSponsorIcon = slSponsorIcon;
    this.slTextLL = slTextLL;
    this.slTitle = slTitle;
    this.slrContainer = slrContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationPromotionLowerThirdBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // parent until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationPromotionLowerThirdBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching is done by hand below, because
    // attaching during inflate would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.slr_item_notification_promotion_lower_third, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationPromotionLowerThirdBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Each step sets id before searching, so a break leaves id naming the view that was missing,
      // and the first gap in this order is the one reported.
      id = R.id.slButton;
      View slButton = ViewBindings.findChildViewById(rootView, id);
      if (slButton == null) {
        break missingId;
      }
      SlrNotificationButtonBinding binding_slButton = SlrNotificationButtonBinding.bind(slButton);

      id = R.id.slDescription;
      AppCompatTextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      // Optional lookup: a null result is kept, and id is overwritten by the next step, so this
      // view can never be named in the error.
      id = R.id.slDismissBtn;
      MaterialButton slDismissBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slDivider1;
      View slDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (slDivider1 == null) {
        break missingId;
      }

      id = R.id.slLL;
      View slLL = ViewBindings.findChildViewById(rootView, id);
      if (slLL == null) {
        break missingId;
      }

      id = R.id.slPromotionIV;
      SLRImageView slPromotionIV = ViewBindings.findChildViewById(rootView, id);
      if (slPromotionIV == null) {
        break missingId;
      }

      id = R.id.slSponsorIcon;
      AppCompatImageView slSponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorIcon == null) {
        break missingId;
      }

      // Also optional; if slTitle is then missing, id has already moved on to slTitle, so the
      // report names slTitle.
      id = R.id.slTextLL;
      LinearLayout slTextLL = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slTitle;
      AppCompatTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // Found as a descendant with its own id, so it is checked like any other required view,
      // separately from rootView.
      id = R.id.slrContainer;
      ConstraintLayout slrContainer = ViewBindings.findChildViewById(rootView, id);
      if (slrContainer == null) {
        break missingId;
      }

      // The final cast needs the root to be a ConstraintLayout; any other type throws
      // ClassCastException instead of the missing-view message.
      return new SlrItemNotificationPromotionLowerThirdBinding((ConstraintLayout) rootView,
          binding_slButton, slDescription, slDismissBtn, slDivider, slDivider1, slLL, slPromotionIV,
          slSponsorIcon, slTextLL, slTitle, slrContainer);
    }
    // Runs only after a break; e.g. a missing slDivider1 gives "Missing required view with ID: "
    // followed by its full resource name, which ends in ":id/slDivider1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
