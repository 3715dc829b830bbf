package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.robinhood.ticker.TickerView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_view_whos_watching_btn (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrViewWhosWatchingBtnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TickerView slWhosWatchingCountTicker;

  private SlrViewWhosWatchingBtnBinding(@NonNull View rootView, @NonNull TickerView slWhosWatchingCountTicker) {
    this.rootView = rootView;
    this.slWhosWatchingCountTicker = slWhosWatchingCountTicker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewWhosWatchingBtnBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_view_whos_watching_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewWhosWatchingBtnBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slWhosWatchingCountTicker;
      TickerView slWhosWatchingCountTicker = ViewBindings.findChildViewById(rootView, id);
      if (slWhosWatchingCountTicker == null) {
        break missingId;
      }

      return new SlrViewWhosWatchingBtnBinding(rootView, slWhosWatchingCountTicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
