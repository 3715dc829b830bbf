/*
 * Binds slr_factoid_view: a close image, a company logo and an optional logo container, a content
 * layout, a FactoidContentView and its container layout. inflate adds the views to the caller's
 * parent and binds that parent. bind requires five ids and throws for the first one missing.
 * slCompanyLogoContainer may be absent and is then stored as null.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.factoid.FactoidContentView;

public final class SlrFactoidViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final ImageView slCompanyLogo;

  /**
   * Nullable because bind stores this lookup's result without checking it, so code using the field
   * has to handle null.
   */
  @Nullable
  public final ConstraintLayout slCompanyLogoContainer;

  @NonNull
  public final ConstraintLayout slContentView;

  @NonNull
  public final FactoidContentView slFactoidContentView;

  /**
   * Required, unlike the logo container: if it is absent, bind aborts with an exception.
   */
  @NonNull
  public final ConstraintLayout slFactoidContentViewContainer;

  private SlrFactoidViewBinding(@NonNull View rootView, @NonNull AppCompatImageView slCloseImage,
      @NonNull ImageView slCompanyLogo, @Nullable ConstraintLayout slCompanyLogoContainer,
      @NonNull ConstraintLayout slContentView,
      @NonNull FactoidContentView slFactoidContentView,
      @NonNull ConstraintLayout slFactoidContentViewContainer) {
    this.rootView = rootView;
    this.slCloseImage = slCloseImage;
    this.slCompanyLogo = slCompanyLogo;
    this.slCompanyLogoContainer = slCompanyLogoContainer;
    this.slContentView = slContentView;
    this.slFactoidContentView = slFactoidContentView;
    this.slFactoidContentViewContainer = slFactoidContentViewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFactoidViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added under parent, so bind below looks for them among parent's
    // descendants.
    inflater.inflate(R.layout.slr_factoid_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrFactoidViewBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // The required checks run in the order slCloseImage, slCompanyLogo, slContentView,
    // slFactoidContentView, slFactoidContentViewContainer. For example, if only the last is
    // missing, every earlier view is found and the message names slFactoidContentViewContainer.
    missingId: {
      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slCompanyLogo;
      ImageView slCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (slCompanyLogo == null) {
        break missingId;
      }

      // Passing the id inline leaves id untouched, so an absent container neither breaks out of
      // the block nor changes which id a later failure reports.
      ConstraintLayout slCompanyLogoContainer = ViewBindings.findChildViewById(rootView,
          R.id.slCompanyLogoContainer);

      id = R.id.slContentView;
      ConstraintLayout slContentView = ViewBindings.findChildViewById(rootView, id);
      if (slContentView == null) {
        break missingId;
      }

      id = R.id.slFactoidContentView;
      FactoidContentView slFactoidContentView = ViewBindings.findChildViewById(rootView, id);
      if (slFactoidContentView == null) {
        break missingId;
      }

      id = R.id.slFactoidContentViewContainer;
      ConstraintLayout slFactoidContentViewContainer = ViewBindings.findChildViewById(rootView,
          id);
      if (slFactoidContentViewContainer == null) {
        break missingId;
      }

      return new SlrFactoidViewBinding(rootView, slCloseImage, slCompanyLogo,
          slCompanyLogoContainer, slContentView, slFactoidContentView,
          slFactoidContentViewContainer);
    }
    // getResourceName gives the full name of the id, so the message points to the view in the
    // layout rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
