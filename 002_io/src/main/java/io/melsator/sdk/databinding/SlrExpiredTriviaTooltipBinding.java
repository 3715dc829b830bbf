/*
 * Binds the slr_expired_trivia_tooltip layout, whose root is a BubbleView holding a title, a
 * description and an OK button. Unlike the other bindings here, inflate creates a separate root
 * and attaches it to the parent only on request. bind then looks up the three children in order
 * and stops at the first one that is missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.tooltips.BubbleView;
import io.melsator.sdk.R;

/**
 * A view binding for <code>slr_expired_trivia_tooltip.xml</code>.
 */
public final class SlrExpiredTriviaTooltipBinding implements ViewBinding {
  @NonNull
  private final BubbleView rootView;

  @NonNull
  public final AppCompatTextView slDescription;

  @NonNull
  public final AppCompatTextView slTitle;

  @NonNull
  public final AppCompatButton slrOkBtn;

  private SlrExpiredTriviaTooltipBinding(@NonNull BubbleView rootView,
      @NonNull AppCompatTextView slDescription, @NonNull AppCompatTextView slTitle,
      @NonNull AppCompatButton slrOkBtn) {
    this.rootView = rootView;
    this.slDescription = slDescription;
    this.slTitle = slTitle;
    this.slrOkBtn = slrOkBtn;
  }

  @Override
  @NonNull
  public BubbleView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrExpiredTriviaTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrExpiredTriviaTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params.
    // Attaching is done by addView below, so the binding's root is the inflated view, not the
    // parent.
    View root = inflater.inflate(R.layout.slr_expired_trivia_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrExpiredTriviaTooltipBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so a break leaves the view just sought in id. For example, if
    // slTitle is missing, the message ends with slTitle's full resource name.
    missingId: {
      id = R.id.slDescription;
      AppCompatTextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      id = R.id.slTitle;
      AppCompatTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slrOkBtn;
      AppCompatButton slrOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrOkBtn == null) {
        break missingId;
      }

      // The cast runs only after all three children are found, so a root that is not a BubbleView
      // fails with ClassCastException rather than the missing-view message.
      return new SlrExpiredTriviaTooltipBinding((BubbleView) rootView, slDescription, slTitle,
          slrOkBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
