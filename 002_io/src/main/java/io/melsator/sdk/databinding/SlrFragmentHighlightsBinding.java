/*
 * Binds the highlights screen layout: a divider, a TabLayout, a ViewPager2 and an included
 * toolbar, which is wrapped in its own SlrToolbarLayoutBinding. Callers either call inflate, which
 * builds the view tree and then calls bind, or call bind on a root they inflated themselves. bind
 * looks up each child in a fixed order and stops at the first one that is absent, throwing with
 * that view's resource name. The root must be a ConstraintLayout, or the final cast throws
 * ClassCastException.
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

public final class SlrFragmentHighlightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View slrPredictionsDivider2;

  @NonNull
  public final TabLayout slrTabLayout;

  @NonNull
  public final ViewPager2 slrViewPager;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentHighlightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View slrPredictionsDivider2, @NonNull TabLayout slrTabLayout,
      @NonNull ViewPager2 slrViewPager, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slrPredictionsDivider2 = slrPredictionsDivider2;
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
  public static SlrFragmentHighlightsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentHighlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params; attaching happens
    // separately below. Passing attachToParent as true requires a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.slr_fragment_highlights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentHighlightsBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so the error path reports the view that broke
    // out of the block.
    int id;
    missingId: {
      View slrPredictionsDivider2 = ViewBindings.findChildViewById(rootView, id = R.id.slrPredictionsDivider2);
      if (slrPredictionsDivider2 == null) {
        break missingId;
      }

      TabLayout slrTabLayout = ViewBindings.findChildViewById(rootView, id = R.id.slrTabLayout);
      if (slrTabLayout == null) {
        break missingId;
      }

      ViewPager2 slrViewPager = ViewBindings.findChildViewById(rootView, id = R.id.slrViewPager);
      if (slrViewPager == null) {
        break missingId;
      }

      // The toolbar is an included layout. Its root is fetched as a plain View and passed to the
      // nested binding, which resolves the toolbar's own children.
      View toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding toolbarBinding = SlrToolbarLayoutBinding.bind(toolbar);

      // rootView is cast so that getRoot can return the narrower ConstraintLayout type.
      return new SlrFragmentHighlightsBinding((ConstraintLayout) rootView,
          slrPredictionsDivider2, slrTabLayout, slrViewPager, toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
