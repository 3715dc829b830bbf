/*
 * Gives typed access to the four child views of the tour layout: an animated info icon, a tab
 * strip, a user icon image and a pager. The layout is inflated straight into a required parent,
 * and that parent becomes the binding's root. bind looks up each child in turn and throws on the
 * first one it cannot find, naming that view's resource ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import io.melsator.sdk.R;

import java.util.Objects;

public final class SlrTourViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView slLottieViewInfoIcon;

  @NonNull
  public final TabLayout slTabLayout;

  @NonNull
  public final AppCompatImageView slUserIconView;

  @NonNull
  public final ViewPager2 slViewPager;

  private SlrTourViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView slLottieViewInfoIcon, @NonNull TabLayout slTabLayout,
      @NonNull AppCompatImageView slUserIconView, @NonNull ViewPager2 slViewPager) {
    this.rootView = rootView;
    this.slLottieViewInfoIcon = slLottieViewInfoIcon;
    this.slTabLayout = slTabLayout;
    this.slUserIconView = slUserIconView;
    this.slViewPager = slViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrTourViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent" before any inflation, since the layout's
    // views are added directly to this parent.
    Objects.requireNonNull(parent, "parent");
    // This overload attaches the inflated views to parent, and the binding is then built on
    // parent, so getRoot returns the caller's own view group.
    inflater.inflate(R.layout.slr_tour_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrTourViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first failure leaves its ID in id, so a layout missing
    // both the tab layout and the pager reports only the tab layout.
    missingId: {
      id = R.id.slLottieViewInfoIcon;
      LottieAnimationView slLottieViewInfoIcon = rootView.findViewById(id);
      if (slLottieViewInfoIcon == null) {
        break missingId;
      }

      id = R.id.slTabLayout;
      TabLayout slTabLayout = rootView.findViewById(id);
      if (slTabLayout == null) {
        break missingId;
      }

      id = R.id.slUserIconView;
      AppCompatImageView slUserIconView = rootView.findViewById(id);
      if (slUserIconView == null) {
        break missingId;
      }

      id = R.id.slViewPager;
      ViewPager2 slViewPager = rootView.findViewById(id);
      if (slViewPager == null) {
        break missingId;
      }

      return new SlrTourViewBinding(rootView, slLottieViewInfoIcon, slTabLayout, slUserIconView,
          slViewPager);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
