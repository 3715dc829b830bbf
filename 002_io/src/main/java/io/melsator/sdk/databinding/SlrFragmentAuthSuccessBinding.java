/*
 * Binds the slr_fragment_auth_success layout: a Lottie animation, title and message text views,
 * and an included toolbar that gets its own binding object. inflate builds the tree and hands it
 * to bind, which looks up each view in a fixed order and stops at the first one it cannot find.
 * Only when all four resolve is the private constructor called, so every public field is non-null.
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

import com.airbnb.lottie.LottieAnimationView;

import io.melsator.sdk.R;

public final class SlrFragmentAuthSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView infoIcon;

  @NonNull
  public final AppCompatTextView infoMessage;

  @NonNull
  public final AppCompatTextView infoTitle;

  /**
   * Holds the nested binding for the included toolbar layout rather than the raw toolbar view.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentAuthSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView infoIcon, @NonNull AppCompatTextView infoMessage,
      @NonNull AppCompatTextView infoTitle, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.infoMessage = infoMessage;
    this.infoTitle = infoTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_auth_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported when that view is missing.
    int id;
    // Lookups run in the order below. For example, if infoIcon and infoMessage resolve but
    // infoTitle is absent, id is R.id.infoTitle at the break and the exception names that
    // resource.
    missingId: {
      LottieAnimationView infoIcon = ViewBindings.findChildViewById(rootView, id = R.id.infoIcon);
      if (infoIcon == null) {
        break missingId;
      }

      AppCompatTextView infoMessage = ViewBindings.findChildViewById(rootView, id = R.id.infoMessage);
      if (infoMessage == null) {
        break missingId;
      }

      AppCompatTextView infoTitle = ViewBindings.findChildViewById(rootView, id = R.id.infoTitle);
      if (infoTitle == null) {
        break missingId;
      }

      View toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped only after its null check, so the nested bind never receives
      // null.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentAuthSuccessBinding((ConstraintLayout) rootView, infoIcon, infoMessage,
          infoTitle, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
