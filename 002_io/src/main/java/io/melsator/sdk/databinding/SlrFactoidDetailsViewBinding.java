/*
 * Binds a merge layout that shows a title, a description, a share label and a button alongside an
 * image view, a video view and an aspect-ratio media container. inflate first adds the layout's
 * children to the caller's container and then hands that container to bind, so getRoot later
 * returns a view the caller owns. bind resolves the seven ids one after another and either returns
 * a complete binding or throws on the first id it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.AspectRatioRoundedFrameLayout;
import io.melsator.common.views.video.SLRVideoView;
import io.melsator.sdk.R;

/**
 * Holds the views of slr_factoid_details_view (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrFactoidDetailsViewBinding implements ViewBinding {
  /**
   * Holds the container given to inflate or bind; for this merge layout it is not one of the
   * layout's own views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton slButton;

  @NonNull
  public final MaterialTextView slDescriptionTV;

  @NonNull
  public final ShapeableImageView slImageView;

  @NonNull
  public final AspectRatioRoundedFrameLayout slMediaContainer;

  @NonNull
  public final AppCompatTextView slShareTV;

  @NonNull
  public final MaterialTextView slTitleTV;

  @NonNull
  public final SLRVideoView slVideoView;

  private SlrFactoidDetailsViewBinding(@NonNull View rootView, @NonNull MaterialButton slButton, @NonNull MaterialTextView slDescriptionTV, @NonNull ShapeableImageView slImageView, @NonNull AspectRatioRoundedFrameLayout slMediaContainer, @NonNull AppCompatTextView slShareTV, @NonNull MaterialTextView slTitleTV, @NonNull SLRVideoView slVideoView) {
    this.rootView = rootView;
    this.slButton = slButton;
    this.slDescriptionTV = slDescriptionTV;
    this.slImageView = slImageView;
    this.slMediaContainer = slMediaContainer;
    this.slShareTV = slShareTV;
    this.slTitleTV = slTitleTV;
    this.slVideoView = slVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFactoidDetailsViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked before inflating because a merge layout needs a parent to receive its children; a
    // null parent stops here with the message "parent" instead of failing inside LayoutInflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_factoid_details_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrFactoidDetailsViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Every step stores its id before the lookup, so a break leaves id naming the view that
    // failed: if slButton is found but slDescriptionTV is not, the message ends with a name such
    // as package:id/slDescriptionTV and no later id is tried.
    missingId: {
      id = R.id.slButton;
      // findChildViewById searches only the child subtrees of rootView, so a rootView that is not
      // a ViewGroup finds nothing and fails here on slButton.
      MaterialButton slButton = ViewBindings.findChildViewById(rootView, id);
      if (slButton == null) {
        break missingId;
      }

      id = R.id.slDescriptionTV;
      MaterialTextView slDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slImageView;
      ShapeableImageView slImageView = ViewBindings.findChildViewById(rootView, id);
      if (slImageView == null) {
        break missingId;
      }

      id = R.id.slMediaContainer;
      AspectRatioRoundedFrameLayout slMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMediaContainer == null) {
        break missingId;
      }

      id = R.id.slShareTV;
      AppCompatTextView slShareTV = ViewBindings.findChildViewById(rootView, id);
      if (slShareTV == null) {
        break missingId;
      }

      id = R.id.slTitleTV;
      MaterialTextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slTitleTV == null) {
        break missingId;
      }

      id = R.id.slVideoView;
      SLRVideoView slVideoView = ViewBindings.findChildViewById(rootView, id);
      if (slVideoView == null) {
        break missingId;
      }

      return new SlrFactoidDetailsViewBinding(rootView, slButton, slDescriptionTV, slImageView, slMediaContainer, slShareTV, slTitleTV, slVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
