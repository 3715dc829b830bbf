/*
 * Binds the views of the notification ad side-bar layout to typed fields, so callers can reach
 * each child without looking it up again. Both inflate overloads end in bind, and bind can also be
 * called on a view that is already inflated. bind resolves the eleven children under the root and
 * passes them to the private constructor. If any of those IDs is missing, bind throws a
 * NullPointerException naming the ID rather than returning a partly filled binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Every field is final and non-null once an instance exists, because the constructor can only be
 * reached after bind has checked each lookup.
 */
public final class SlrItemNotificationAdSideBarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which ViewBinding requires; the public fields
   * are the children found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slButton;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final ConstraintLayout slContentView;

  @NonNull
  public final MaterialTextView slDescription;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View slDivider;

  @NonNull
  public final AppCompatImageView slImageIV;

  @NonNull
  public final MaterialTextView slPresentedByTV;

  @NonNull
  public final AppCompatImageView slSponsorIconIV;

  @NonNull
  public final MaterialTextView slTitle;

  @NonNull
  public final AppCompatImageView slToolbarIV;

  @NonNull
  public final MaterialTextView slToolbarTV;

  /**
   * Private, so bind is the only caller, and every argument it receives has already passed a null
   * check.
   */
  private SlrItemNotificationAdSideBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton slButton, @NonNull AppCompatImageView slCloseImage,
      @NonNull ConstraintLayout slContentView, @NonNull MaterialTextView slDescription,
      @NonNull View slDivider, @NonNull AppCompatImageView slImageIV,
      @NonNull MaterialTextView slPresentedByTV, @NonNull AppCompatImageView slSponsorIconIV,
      @NonNull MaterialTextView slTitle, @NonNull AppCompatImageView slToolbarIV,
      @NonNull MaterialTextView slToolbarTV) {
    this.rootView = rootView;
    this.slButton = slButton;
    this.slCloseImage = slCloseImage;
    this.slContentView = slContentView;
    this.slDescription = slDescription;
    this.slDivider = slDivider;
    this.slImageIV = slImageIV;
    this.slPresentedByTV = slPresentedByTV;
    this.slSponsorIconIV = slSponsorIconIV;
    this.slTitle = slTitle;
    this.slToolbarIV = slToolbarIV;
    this.slToolbarTV = slToolbarTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationAdSideBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_* attributes on the root, so the root
    // gets default layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationAdSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so that inflate returns the layout's own root and not the parent.
    // The parent only supplies layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.slr_item_notification_ad_side_bar, parent, false);
    // attachToParent may only be true when parent is non-null; with a null parent, the addView
    // call below dereferences null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationAdSideBarBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its ID.
    int id;
    // Any break leaves this block with id still holding the ID that failed. For example, if
    // slContentView is absent, id equals R.id.slContentView when the break runs, and the message
    // names that ID.
    missingId: {
      id = R.id.slButton;
      MaterialButton slButton = ViewBindings.findChildViewById(rootView, id);
      if (slButton == null) {
        break missingId;
      }

      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slContentView;
      ConstraintLayout slContentView = ViewBindings.findChildViewById(rootView, id);
      if (slContentView == null) {
        break missingId;
      }

      id = R.id.slDescription;
      MaterialTextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slImageIV;
      AppCompatImageView slImageIV = ViewBindings.findChildViewById(rootView, id);
      if (slImageIV == null) {
        break missingId;
      }

      id = R.id.slPresentedByTV;
      MaterialTextView slPresentedByTV = ViewBindings.findChildViewById(rootView, id);
      if (slPresentedByTV == null) {
        break missingId;
      }

      id = R.id.slSponsorIconIV;
      AppCompatImageView slSponsorIconIV = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorIconIV == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slToolbarIV;
      AppCompatImageView slToolbarIV = ViewBindings.findChildViewById(rootView, id);
      if (slToolbarIV == null) {
        break missingId;
      }

      id = R.id.slToolbarTV;
      MaterialTextView slToolbarTV = ViewBindings.findChildViewById(rootView, id);
      if (slToolbarTV == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException; that
      // check happens only after all eleven children were found.
      return new SlrItemNotificationAdSideBarBinding((ConstraintLayout) rootView, slButton,
          slCloseImage, slContentView, slDescription, slDivider, slImageIV, slPresentedByTV,
          slSponsorIconIV, slTitle, slToolbarIV, slToolbarTV);
    }
    // Reached only through a break; getResourceName turns the integer ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
