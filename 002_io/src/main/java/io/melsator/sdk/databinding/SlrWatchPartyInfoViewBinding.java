/*
 * Binds the watch-party info layout's Lottie animation view and Material title text view to typed
 * fields. inflate adds the layout into the given parent and binds against that parent, so the
 * parent becomes the root. bind looks up each child by ID and throws on the first one that is
 * absent.
 */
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

public final class SlrWatchPartyInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView slLottieView;

  @NonNull
  public final MaterialTextView slTitleTV;

  private SlrWatchPartyInfoViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView slLottieView, @NonNull MaterialTextView slTitleTV) {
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
  public static SlrWatchPartyInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // inflate attaches the layout to the parent and then searches it, so a null parent fails here
    // with its name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_watch_party_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyInfoViewBinding bind(@NonNull View rootView) {
    // Tracks the ID of the child being looked up so a missing one can be reported.
    int id;
    // A null lookup breaks out of this block with id still holding the failed ID, so the code
    // below can name that view.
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

      return new SlrWatchPartyInfoViewBinding(rootView, slLottieView, slTitleTV);
    }
    // Example: if slTitleTV is absent, the message ends with the full resource name of
    // R.id.slTitleTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
