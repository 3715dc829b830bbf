/*
 * Binds the five required views of the slr_predictions_view_leaderboard layout: two dividers, a
 * TabLayout, a ViewPager2 and a TextView. inflate attaches the layout to the caller's parent and
 * binds that parent, so getRoot returns the parent. bind looks up the ids in field order and
 * throws on the first one it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.melsator.sdk.R;

public final class SlrPredictionsViewLeaderboardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Plain View fields, so a view of any class satisfies these two lookups; only their presence is
   * checked.
   */
  @NonNull
  public final View slrPredictionsDivider;

  @NonNull
  public final View slrPredictionsDivider2;

  @NonNull
  public final TabLayout slrTabLayout;

  /**
   * The tab layout and the pager are bound independently. Nothing here links them or gives the
   * pager an adapter, so that wiring is left to the code using this binding.
   */
  @NonNull
  public final ViewPager2 slrViewPager;

  @NonNull
  public final TextView textView;

  private SlrPredictionsViewLeaderboardBinding(@NonNull View rootView,
      @NonNull View slrPredictionsDivider, @NonNull View slrPredictionsDivider2,
      @NonNull TabLayout slrTabLayout, @NonNull ViewPager2 slrViewPager, @NonNull TextView textView) {
    this.rootView = rootView;
    this.slrPredictionsDivider = slrPredictionsDivider;
    this.slrPredictionsDivider2 = slrPredictionsDivider2;
    this.slrTabLayout = slrTabLayout;
    this.slrViewPager = slrViewPager;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsViewLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the inflated views are attached to it, and bind searches parent
    // for them.
    inflater.inflate(R.layout.slr_predictions_view_leaderboard, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsViewLeaderboardBinding bind(@NonNull View rootView) {
    // Returns the binding if every view is found; otherwise breaks out with the missing view's id.
    int id;
    missingId: {
      View slrPredictionsDivider = ViewBindings.findChildViewById(rootView, R.id.slrPredictionsDivider);
      if (slrPredictionsDivider == null) {
        id = R.id.slrPredictionsDivider;
        break missingId;
      }
      View slrPredictionsDivider2 = ViewBindings.findChildViewById(rootView, R.id.slrPredictionsDivider2);
      if (slrPredictionsDivider2 == null) {
        id = R.id.slrPredictionsDivider2;
        break missingId;
      }
      TabLayout slrTabLayout = ViewBindings.findChildViewById(rootView, R.id.slrTabLayout);
      if (slrTabLayout == null) {
        id = R.id.slrTabLayout;
        break missingId;
      }
      ViewPager2 slrViewPager = ViewBindings.findChildViewById(rootView, R.id.slrViewPager);
      if (slrViewPager == null) {
        id = R.id.slrViewPager;
        break missingId;
      }
      // This is the last lookup, so a layout missing only textView fails after the other four were
      // found, with a message ending in id/textView.
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }
      return new SlrPredictionsViewLeaderboardBinding((View) rootView, slrPredictionsDivider,
          slrPredictionsDivider2, slrTabLayout, slrViewPager, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
