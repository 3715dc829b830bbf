/*
 * Binds slr_factoid_tweet_view, which holds a close image, a company logo, several layouts, a
 * scroll view, a title and a TweetPopupView. inflate adds the layout under the caller's parent and
 * binds the parent. Seven ids are required and cause an exception when missing.
 * slCompanyLogoContainer and slCoordinator are optional and are stored as null when absent, so
 * callers must null-check those two fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.twitter.view.TweetPopupView;

public final class SlrFactoidTweetViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final ImageView slCompanyLogo;

  /**
   * Nullable because bind stores whatever this lookup returns, including null, without raising an
   * error.
   */
  @Nullable
  public final ConstraintLayout slCompanyLogoContainer;

  @NonNull
  public final ConstraintLayout slContentView;

  /**
   * Handled the same way as slCompanyLogoContainer: a null here is a valid result of bind, not an
   * error.
   */
  @Nullable
  public final CoordinatorLayout slCoordinator;

  @NonNull
  public final ConstraintLayout slFactoidView;

  @NonNull
  public final ScrollView slScroll;

  @NonNull
  public final TextView slTitle;

  @NonNull
  public final TweetPopupView slTweetPopup;

  private SlrFactoidTweetViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView slCloseImage, @NonNull ImageView slCompanyLogo,
      @Nullable ConstraintLayout slCompanyLogoContainer,
      @NonNull ConstraintLayout slContentView, @Nullable CoordinatorLayout slCoordinator,
      @NonNull ConstraintLayout slFactoidView, @NonNull ScrollView slScroll,
      @NonNull TextView slTitle, @NonNull TweetPopupView slTweetPopup) {
    this.rootView = rootView;
    this.slCloseImage = slCloseImage;
    this.slCompanyLogo = slCompanyLogo;
    this.slCompanyLogoContainer = slCompanyLogoContainer;
    this.slContentView = slContentView;
    this.slCoordinator = slCoordinator;
    this.slFactoidView = slFactoidView;
    this.slScroll = slScroll;
    this.slTitle = slTitle;
    this.slTweetPopup = slTweetPopup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFactoidTweetViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_factoid_tweet_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrFactoidTweetViewBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // The required lookups run in the order slCloseImage, slCompanyLogo, slContentView,
    // slFactoidView, slScroll, slTitle, slTweetPopup. The first one that returns null ends the
    // block.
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

      // This optional lookup passes its id directly instead of through id, so id still holds
      // R.id.slCompanyLogo. A later required lookup overwrites it anyway, and an absent container
      // never reaches the error path.
      ConstraintLayout slCompanyLogoContainer = ViewBindings.findChildViewById(rootView,
          R.id.slCompanyLogoContainer);

      id = R.id.slContentView;
      ConstraintLayout slContentView = ViewBindings.findChildViewById(rootView, id);
      if (slContentView == null) {
        break missingId;
      }

      // As with the container above, a missing coordinator does not break out of the block. The
      // binding is built with null in that field.
      CoordinatorLayout slCoordinator = ViewBindings.findChildViewById(rootView,
          R.id.slCoordinator);

      id = R.id.slFactoidView;
      ConstraintLayout slFactoidView = ViewBindings.findChildViewById(rootView, id);
      if (slFactoidView == null) {
        break missingId;
      }

      id = R.id.slScroll;
      ScrollView slScroll = ViewBindings.findChildViewById(rootView, id);
      if (slScroll == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slTweetPopup;
      TweetPopupView slTweetPopup = ViewBindings.findChildViewById(rootView, id);
      if (slTweetPopup == null) {
        break missingId;
      }

      // The arguments follow the field order, and the two optional views may be null here.
      return new SlrFactoidTweetViewBinding(rootView, slCloseImage, slCompanyLogo,
          slCompanyLogoContainer, slContentView, slCoordinator, slFactoidView, slScroll, slTitle,
          slTweetPopup);
    }
    // Only required ids reach this point, because the optional lookups never assign id or break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
