package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_watch_party_connection_view (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrWatchPartyConnectionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView slLottieView;

  @NonNull
  public final MaterialTextView slTitleTV;

  private SlrWatchPartyConnectionViewBinding(@NonNull View rootView, @NonNull LottieAnimationView slLottieView, @NonNull MaterialTextView slTitleTV) {
    this.rootView = rootView;
    this.slLottieView = slLottieView;
    this.slTitleTV = slTitleTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyConnectionViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_watch_party_connection_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyConnectionViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slLottieView;
      LottieAnimationView slLottieView = ViewBindings.findChildViewById(rootView, id);
      if (slLottieView == null) {
        break missingId;
      }

      id = R.id.slTitleTV;
      MaterialTextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slTitleTV == null) {
        break missingId;
      }

      return new SlrWatchPartyConnectionViewBinding(rootView, slLottieView, slTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
