/*
 * Binds the factoid notification layout to seventeen typed child references plus its root. Views
 * come from the inflate overloads, which end in bind, or from bind called directly on an inflated
 * view. bind checks most lookups and breaks to an error path on the first one that is missing.
 * slDismissBtn and slOpenBtn are stored even when absent, so callers must test them for null.
 * slNotificationHolder is not looked up by ID; it is the root itself.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

/**
 * Holds references only; all fields are final, and all except the two buttons are non-null after a
 * successful bind.
 */
public final class SlrItemNotificationFactoidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView slBigNotificationIcon;

  @NonNull
  public final ConstraintLayout slContentGroup;

  @NonNull
  public final TextView slDescriptionTV;

  /**
   * bind stores whatever the lookup returns without checking it, so this may be null and every use
   * needs a null test.
   */
  @Nullable
  public final MaterialButton slDismissBtn;

  @NonNull
  public final AppCompatImageView slFullRoundRect;

  @NonNull
  public final AppCompatImageView slIcon;

  @NonNull
  public final AppCompatImageView slLeftSide;

  @NonNull
  public final ConstraintLayout slLeftSideContainer;

  @NonNull
  public final SLRRoundedConstraintLayout slNotification;

  /**
   * Always the same object as rootView, because bind assigns it by casting the root rather than
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout slNotificationHolder;

  @NonNull
  public final ShapeableImageView slNotificationIcon;

  @Nullable
  public final MaterialButton slOpenBtn;

  @NonNull
  public final AppCompatImageView slPlayIV;

  @NonNull
  public final AppCompatImageView slPreviewIV;

  @NonNull
  public final View slRightArrow;

  @NonNull
  public final TextView slText;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrItemNotificationFactoidBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView slBigNotificationIcon, @NonNull ConstraintLayout slContentGroup,
      @NonNull TextView slDescriptionTV, @Nullable MaterialButton slDismissBtn,
      @NonNull AppCompatImageView slFullRoundRect, @NonNull AppCompatImageView slIcon,
      @NonNull AppCompatImageView slLeftSide, @NonNull ConstraintLayout slLeftSideContainer,
      @NonNull SLRRoundedConstraintLayout slNotification,
      @NonNull ConstraintLayout slNotificationHolder, @NonNull ShapeableImageView slNotificationIcon,
      @Nullable MaterialButton slOpenBtn, @NonNull AppCompatImageView slPlayIV,
      @NonNull AppCompatImageView slPreviewIV, @NonNull View slRightArrow, @NonNull TextView slText,
      @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slBigNotificationIcon = slBigNotificationIcon;
    this.slContentGroup = slContentGroup;
    this.slDescriptionTV = slDescriptionTV;
    this.slDismissBtn = slDismissBtn;
    this.slFullRoundRect = slFullRoundRect;
    this.slIcon = slIcon;
    this.slLeftSide = slLeftSide;
    this.slLeftSideContainer = slLeftSideContainer;
    this.slNotification = slNotification;
    this.slNotificationHolder = slNotificationHolder;
    this.slNotificationIcon = slNotificationIcon;
    this.slOpenBtn = slOpenBtn;
    this.slPlayIV = slPlayIV;
    this.slPreviewIV = slPreviewIV;
    this.slRightArrow = slRightArrow;
    this.slText = slText;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationFactoidBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater ignores the root's layout_* attributes until the
    // view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationFactoidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root, which bind needs;
    // attaching, when requested, is done next and requires a non-null parent.
    View root = inflater.inflate(R.layout.slr_item_notification_factoid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationFactoidBinding bind(@NonNull View rootView) {
    // Looks up every child; slDismissBtn and slOpenBtn are optional, the first
    // missing required one is reported by its ID.
    int id;
    // The lookups run in this order, so when several required children are missing, only the first
    // one in this sequence is reported.
    missingId: {
      id = R.id.slBigNotificationIcon;
      ShapeableImageView slBigNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slBigNotificationIcon == null) {
        break missingId;
      }

      id = R.id.slContentGroup;
      ConstraintLayout slContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (slContentGroup == null) {
        break missingId;
      }

      id = R.id.slDescriptionTV;
      TextView slDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionTV == null) {
        break missingId;
      }

      // Set for consistency, but the result is not checked, and the next assignment overwrites id.
      // This ID can therefore never be the one named in the error.
      id = R.id.slDismissBtn;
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
      AppCompatImageView slLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (slLeftSide == null) {
        break missingId;
      }

      id = R.id.slLeftSideContainer;
      ConstraintLayout slLeftSideContainer = ViewBindings.findChildViewById(rootView, id);
      if (slLeftSideContainer == null) {
        break missingId;
      }

      id = R.id.slNotification;
      SLRRoundedConstraintLayout slNotification = ViewBindings.findChildViewById(rootView, id);
      if (slNotification == null) {
        break missingId;
      }

      // No lookup happens here. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException at this point, before slNotificationIcon and the later children are
      // checked.
      ConstraintLayout slNotificationHolder = (ConstraintLayout) rootView;

      id = R.id.slNotificationIcon;
      ShapeableImageView slNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slNotificationIcon == null) {
        break missingId;
      }

      // Like slDismissBtn, this is optional: a null result is stored as is, and id is replaced
      // before any break can use it.
      id = R.id.slOpenBtn;
      MaterialButton slOpenBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slPlayIV;
      AppCompatImageView slPlayIV = ViewBindings.findChildViewById(rootView, id);
      if (slPlayIV == null) {
        break missingId;
      }

      id = R.id.slPreviewIV;
      AppCompatImageView slPreviewIV = ViewBindings.findChildViewById(rootView, id);
      if (slPreviewIV == null) {
        break missingId;
      }

      id = R.id.slRightArrow;
      View slRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (slRightArrow == null) {
        break missingId;
      }

      id = R.id.slText;
      TextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // rootView was already cast once into slNotificationHolder, so this cast cannot fail here;
      // the root is passed twice, once as the root and once as the holder.
      return new SlrItemNotificationFactoidBinding((ConstraintLayout) rootView,
          slBigNotificationIcon, slContentGroup, slDescriptionTV, slDismissBtn, slFullRoundRect,
          slIcon, slLeftSide, slLeftSideContainer, slNotification, slNotificationHolder,
          slNotificationIcon, slOpenBtn, slPlayIV, slPreviewIV, slRightArrow, slText, slTitle);
    }
    // Reached only through a break from a required lookup; id then holds that lookup's ID, which
    // getResourceName converts into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
