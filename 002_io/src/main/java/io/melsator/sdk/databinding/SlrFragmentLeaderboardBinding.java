/*
 * Inflates or wraps slr_fragment_leaderboard, giving typed access to its tab layout, its
 * ViewPager2 and a nested toolbar. bind finds each child by id, turns the toolbar view into an
 * SlrToolbarLayoutBinding and throws, naming the first id it failed to find. The inflate overloads
 * only create the view tree and then defer to bind.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_leaderboard; every field is non-null once bind returns.
 */
public final class SlrFragmentLeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout slrTabLayout;

  @NonNull
  public final ViewPager2 slrViewPager;

  /**
   * The toolbar is kept as its own binding, so its inner views are reached through this field
   * rather than through this class.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentLeaderboardBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout slrTabLayout, @NonNull ViewPager2 slrViewPager, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slrTabLayout = slrTabLayout;
    this.slrViewPager = slrViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated root, which bind expects; parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.slr_fragment_leaderboard, parent, false);
    // Needs a non-null parent when true; a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentLeaderboardBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slrTabLayout;
      TabLayout slrTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrTabLayout == null) {
        break missingId;
      }

      id = R.id.slrViewPager;
      ViewPager2 slrViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slrViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View, because it is only passed on to SlrToolbarLayoutBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found. Anything this call throws propagates
      // unchanged; the missing-id message below covers only the three lookups in this method.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentLeaderboardBinding((ConstraintLayout) rootView, slrTabLayout, slrViewPager, binding_toolbar);
    }
    // With two ids missing, say slrViewPager and toolbar, only slrViewPager is named, since the
    // block exits at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
