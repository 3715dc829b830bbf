/*
 * Binds the title text and the TweetPopupView of the slr_tweet_overlay_view layout; when made
 * through inflate, the caller's parent is the root. bind checks slTitle and then slTweetPopup, and
 * throws on the first id not found among the root's descendants.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.twitter.view.TweetPopupView;

public final class SlrTweetOverlayViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slTitle;

  /**
   * Typed as the SDK popup class; a view of another class under slTweetPopup fails with
   * ClassCastException in bind instead of with the missing-view message.
   */
  @NonNull
  public final TweetPopupView slTweetPopup;

  private SlrTweetOverlayViewBinding(@NonNull View rootView, @NonNull TextView slTitle,
      @NonNull TweetPopupView slTweetPopup) {
    this.rootView = rootView;
    this.slTitle = slTitle;
    this.slTweetPopup = slTweetPopup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrTweetOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which bind then searches.
    inflater.inflate(R.layout.slr_tweet_overlay_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrTweetOverlayViewBinding bind(@NonNull View rootView) {
    // Returns the binding if every view is found; otherwise breaks out with the missing view's id.
    int id;
    missingId: {
      TextView slTitle = ViewBindings.findChildViewById(rootView, R.id.slTitle);
      if (slTitle == null) {
        id = R.id.slTitle;
        break missingId;
      }
      TweetPopupView slTweetPopup = ViewBindings.findChildViewById(rootView, R.id.slTweetPopup);
      if (slTweetPopup == null) {
        id = R.id.slTweetPopup;
        break missingId;
      }
      return new SlrTweetOverlayViewBinding((View) rootView, slTitle, slTweetPopup);
    }
    // Converts the id into its resource name, so a missing title gives a message ending in
    // id/slTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
