/*
 * Binds the photo-viewer screen: a FrameLayout root holding an account-info section, a close icon
 * and a ViewPager2. Callers either use inflate, which creates the root and can add it to a parent,
 * or call bind on an existing root. Both paths end in bind, which finds each child and returns a
 * holder of final fields. The account-info view is wrapped in its own nested binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import io.melsator.sdk.R;

public final class SlrTwPhotoActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SlrTwitterAccountInfoBinding accountInfo;

  @NonNull
  public final AppCompatImageView slrCloseIcon;

  @NonNull
  public final ViewPager2 slrViewPager;

  private SlrTwPhotoActivityBinding(@NonNull FrameLayout rootView,
      @NonNull SlrTwitterAccountInfoBinding accountInfo,
      @NonNull AppCompatImageView slrCloseIcon, @NonNull ViewPager2 slrViewPager) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.slrCloseIcon = slrCloseIcon;
    this.slrViewPager = slrViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrTwPhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrTwPhotoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach set to false, so the inflater can size the root against it
    // while the actual add happens in the next step. Calling with attachToParent true and a null
    // parent throws at parent.addView.
    View root = inflater.inflate(R.layout.slr_tw_photo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrTwPhotoActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first miss, its ID is reported.
    int id;
    missingId: {
      id = R.id.accountInfo;
      View accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }
      // The nested bind runs before the close-icon and pager lookups, so any failure inside the
      // account-info view surfaces first.
      SlrTwitterAccountInfoBinding binding_accountInfo = SlrTwitterAccountInfoBinding.bind(accountInfo);

      id = R.id.slrCloseIcon;
      AppCompatImageView slrCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrCloseIcon == null) {
        break missingId;
      }

      id = R.id.slrViewPager;
      ViewPager2 slrViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slrViewPager == null) {
        break missingId;
      }

      // The cast means bind accepts only a FrameLayout root. Any other view type throws
      // ClassCastException here, even after all children were found.
      return new SlrTwPhotoActivityBinding((FrameLayout) rootView, binding_accountInfo, slrCloseIcon,
          slrViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
