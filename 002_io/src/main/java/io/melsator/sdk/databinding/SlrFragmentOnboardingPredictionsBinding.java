/*
 * Inflates or wraps slr_fragment_onboarding_predictions, exposing its next text view, tab layout,
 * ViewPager2 and a nested toolbar binding. The inflate overloads create the tree and call bind.
 * bind resolves the ids in a fixed order and wraps the toolbar view in SlrToolbarLayoutBinding. On
 * the first id it cannot find, it stops and throws with that resource's name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_onboarding_predictions; every field is non-null once bind returns.
 */
public final class SlrFragmentOnboardingPredictionsBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the layout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slNext;

  @NonNull
  public final TabLayout slTabLayout;

  @NonNull
  public final ViewPager2 slViewPager;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  /**
   * Private, so callers obtain instances only through inflate or bind.
   */
  private SlrFragmentOnboardingPredictionsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView slNext, @NonNull TabLayout slTabLayout, @NonNull ViewPager2 slViewPager, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slNext = slNext;
    this.slTabLayout = slTabLayout;
    this.slViewPager = slViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentOnboardingPredictionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to apply to, and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentOnboardingPredictionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.slr_fragment_onboarding_predictions, parent, false);
    // A true flag assumes parent is non-null; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentOnboardingPredictionsBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slNext;
      // The type comes from this assignment: if the view found under slNext is not an
      // AppCompatTextView, a ClassCastException is thrown rather than a missing-id error.
      AppCompatTextView slNext = ViewBindings.findChildViewById(rootView, id);
      if (slNext == null) {
        break missingId;
      }

      id = R.id.slTabLayout;
      TabLayout slTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slTabLayout == null) {
        break missingId;
      }

      id = R.id.slViewPager;
      ViewPager2 slViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View and passed to the toolbar binding's own bind on the next line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Its result is stored in the toolbar field. Any exception it raises propagates as is,
      // outside the missing-id handling below.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentOnboardingPredictionsBinding((ConstraintLayout) rootView, slNext, slTabLayout, slViewPager, binding_toolbar);
    }
    // Example: a layout with slNext and slTabLayout but no slViewPager leaves id at slViewPager's
    // id, so the message names it even if toolbar is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
