/*
 * Gives typed access to the child views of the slr_item_notification_promotion layout. Either
 * inflate overload creates the view tree and passes its root to bind. A caller that already has an
 * inflated root can call bind directly. bind finds each child by id, wraps the slButton child in
 * its own SlrNotificationButtonBinding, and hands every reference to the private constructor. The
 * result holds only final references, so it stays tied to that one view tree.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRImageView;
import io.melsator.sdk.R;

public final class SlrItemNotificationPromotionBinding implements ViewBinding {
  /**
   * The layout's root: the same object bind received, cast to ConstraintLayout. getRoot returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slArrowButton;

  /**
   * A nested binding built from the slButton child, so that button's inner views are reached
   * through it rather than through this class.
   */
  @NonNull
  public final SlrNotificationButtonBinding slButton;

  @NonNull
  public final LinearLayoutCompat slButtonFL;

  @NonNull
  public final MaterialTextView slDescription;

  /**
   * The only reference bind lets through as null, because no check follows its lookup; callers
   * must test it before use.
   */
  @Nullable
  public final MaterialButton slDismissBtn;

  @NonNull
  public final LinearLayoutCompat slLL;

  @NonNull
  public final ConstraintLayout slPromotionCL;

  @NonNull
  public final SLRImageView slPromotionIV;

  @NonNull
  public final AppCompatImageView slSponsorIcon;

  @NonNull
  public final LinearLayout slSponsorLL;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrItemNotificationPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton slArrowButton, @NonNull SlrNotificationButtonBinding slButton,
      @NonNull LinearLayoutCompat slButtonFL, @NonNull MaterialTextView slDescription,
      @Nullable MaterialButton slDismissBtn, @NonNull LinearLayoutCompat slLL,
      @NonNull ConstraintLayout slPromotionCL, @NonNull SLRImageView slPromotionIV,
      @NonNull AppCompatImageView slSponsorIcon, @NonNull LinearLayout slSponsorLL,
      @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slArrowButton = slArrowButton;
    this.slButton = slButton;
    this.slButtonFL = slButtonFL;
    this.slDescription = slDescription;
    this.slDismissBtn = slDismissBtn;
    this.slLL = slLL;
    this.slPromotionCL = slPromotionCL;
    this.slPromotionIV = slPromotionIV;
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
  public static SlrItemNotificationPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are read without a parent to build layout
    // params from; whoever adds the view to a container later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With true, inflate
    // would return the parent, and bind would then search the wrong view; adding the child by hand
    // below avoids that.
    View root = inflater.inflate(R.layout.slr_item_notification_promotion, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationPromotionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was missing. Checks run in this order, so the first absent view in the list is the
      // one reported.
      id = R.id.slArrowButton;
      MaterialButton slArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (slArrowButton == null) {
        break missingId;
      }

      id = R.id.slButton;
      View slButton = ViewBindings.findChildViewById(rootView, id);
      if (slButton == null) {
        break missingId;
      }
      // The slButton child is first found as a plain View and only then wrapped, so the nested
      // binding is built only once its container is known to exist.
      SlrNotificationButtonBinding binding_slButton = SlrNotificationButtonBinding.bind(slButton);

      id = R.id.slButtonFL;
      LinearLayoutCompat slButtonFL = ViewBindings.findChildViewById(rootView, id);
      if (slButtonFL == null) {
        break missingId;
      }

      id = R.id.slDescription;
      MaterialTextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      id = R.id.slDismissBtn;
      // No null check: a missing slDismissBtn is stored as null, and the next line overwrites id,
      // so it is never reported.
      MaterialButton slDismissBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slLL;
      LinearLayoutCompat slLL = ViewBindings.findChildViewById(rootView, id);
      if (slLL == null) {
        break missingId;
      }

      id = R.id.slPromotionCL;
      ConstraintLayout slPromotionCL = ViewBindings.findChildViewById(rootView, id);
      if (slPromotionCL == null) {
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

      // The cast requires the root to be a ConstraintLayout; any other root throws
      // ClassCastException here, not the missing-view error below.
      return new SlrItemNotificationPromotionBinding((ConstraintLayout) rootView, slArrowButton,
          binding_slButton, slButtonFL, slDescription, slDismissBtn, slLL, slPromotionCL,
          slPromotionIV, slSponsorIcon, slSponsorLL, slTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, so a
    // missing slTitle gives a message ending in the package name followed by ":id/slTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
