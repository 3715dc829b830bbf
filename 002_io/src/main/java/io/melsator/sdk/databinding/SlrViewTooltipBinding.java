/*
 * Binds five views of a merged tooltip layout, among them a BubbleView, a LottieAnimationView and
 * a MaterialButton. inflate merges the layout into the given parent, then bind looks up each view
 * beneath that parent and throws on the first one that is missing. The returned binding keeps the
 * parent as its root and holds only references; it keeps no state of its own.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import io.melsator.common.views.tooltips.BubbleView;
import io.melsator.sdk.R;

/**
 * Holds the views of slr_view_tooltip (a <merge> layout: the parent passed to inflate becomes the
 * root); every field is non-null once bind returns.
 */
public final class SlrViewTooltipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BubbleView slBubbleView;

  @NonNull
  public final LinearLayout slItemsIndicator;

  @NonNull
  public final LottieAnimationView slLottieView;

  @NonNull
  public final MaterialButton slOkBtn;

  @NonNull
  public final TextView slTitle;

  private SlrViewTooltipBinding(@NonNull View rootView, @NonNull BubbleView slBubbleView,
      @NonNull LinearLayout slItemsIndicator, @NonNull LottieAnimationView slLottieView,
      @NonNull MaterialButton slOkBtn, @NonNull TextView slTitle) {
    this.rootView = rootView;
    this.slBubbleView = slBubbleView;
    this.slItemsIndicator = slItemsIndicator;
    this.slLottieView = slLottieView;
    this.slOkBtn = slOkBtn;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent", since a merge layout can only be
    // inflated into an existing ViewGroup.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches by default, so the merged
    // children become children of parent. The view it returns is parent itself, so the result is
    // not kept.
    inflater.inflate(R.layout.slr_view_tooltip, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewTooltipBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slBubbleView;
      // The lookup runs under rootView's children and not on rootView itself, so binding a view
      // whose own id is slBubbleView would not find it.
      BubbleView slBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (slBubbleView == null) {
        break missingId;
      }

      id = R.id.slItemsIndicator;
      LinearLayout slItemsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (slItemsIndicator == null) {
        break missingId;
      }

      id = R.id.slLottieView;
      LottieAnimationView slLottieView = ViewBindings.findChildViewById(rootView, id);
      if (slLottieView == null) {
        break missingId;
      }

      id = R.id.slOkBtn;
      MaterialButton slOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (slOkBtn == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      return new SlrViewTooltipBinding(rootView, slBubbleView, slItemsIndicator, slLottieView,
          slOkBtn, slTitle);
    }
    // Example: with every view present except slOkBtn, id stops at R.id.slOkBtn and the message
    // names it, while slTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
