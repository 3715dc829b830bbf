/*
 * Binds the tw__tweet layout to twelve typed view fields, using a parent ViewGroup that the caller
 * must supply. inflate() requires a non-null parent, inflates the layout directly into it, and
 * then binds that parent, so the binding's root is the parent and not a view from the layout.
 * bind() searches for each of the twelve ids in declaration order. It throws NullPointerException
 * naming the first id it cannot find, and builds the binding only when every lookup succeeds.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.twitter.sdk.android.tweetui.internal.AspectRatioFrameLayout;
import com.twitter.sdk.android.tweetui.internal.MediaBadgeView;
import com.twitter.sdk.android.tweetui.internal.TweetMediaView;

import io.melsator.sdk.R;

public final class TwTweetBinding implements ViewBinding {
  /**
   * This holds whatever View was passed to bind(). After inflate() that is the caller's parent
   * ViewGroup, which is why it is typed as plain View rather than a layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final FrameLayout quoteTweetHolder;

  @NonNull
  public final AspectRatioFrameLayout twAspectRatioMediaContainer;

  @NonNull
  public final ImageView twTweetAuthorAvatar;

  @NonNull
  public final TextView twTweetAuthorFullName;

  @NonNull
  public final TextView twTweetAuthorScreenName;

  @NonNull
  public final MediaBadgeView twTweetMediaBadge;

  @NonNull
  public final TextView twTweetRetweetedBy;

  @NonNull
  public final TextView twTweetText;

  @NonNull
  public final TextView twTweetTimestamp;

  @NonNull
  public final ImageView twTwitterLogo;

  @NonNull
  public final TweetMediaView tweetMediaView;

  private TwTweetBinding(@NonNull View rootView, @NonNull View bottomSeparator,
      @NonNull FrameLayout quoteTweetHolder,
      @NonNull AspectRatioFrameLayout twAspectRatioMediaContainer,
      @NonNull ImageView twTweetAuthorAvatar, @NonNull TextView twTweetAuthorFullName,
      @NonNull TextView twTweetAuthorScreenName, @NonNull MediaBadgeView twTweetMediaBadge,
      @NonNull TextView twTweetRetweetedBy, @NonNull TextView twTweetText,
      @NonNull TextView twTweetTimestamp, @NonNull ImageView twTwitterLogo,
      @NonNull TweetMediaView tweetMediaView) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.quoteTweetHolder = quoteTweetHolder;
    this.twAspectRatioMediaContainer = twAspectRatioMediaContainer;
    this.twTweetAuthorAvatar = twTweetAuthorAvatar;
    this.twTweetAuthorFullName = twTweetAuthorFullName;
    this.twTweetAuthorScreenName = twTweetAuthorScreenName;
    this.twTweetMediaBadge = twTweetMediaBadge;
    this.twTweetRetweetedBy = twTweetRetweetedBy;
    this.twTweetText = twTweetText;
    this.twTweetTimestamp = twTweetTimestamp;
    this.twTwitterLogo = twTwitterLogo;
    this.tweetMediaView = tweetMediaView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwTweetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Unlike the other bindings, parent is mandatory here because the layout is always attached to
    // it. There is no overload that inflates without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is not kept,
    // because bind() searches from parent instead.
    inflater.inflate(R.layout.tw__tweet, parent);
    // Binding parent means all twelve ids are looked up among every descendant of parent,
    // including any views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static TwTweetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null from any lookup breaks out of this block with id still naming the failed view. For
    // example, if tw__tweet_media_badge is absent, the first six lookups succeed and the error
    // names that id.
    missingId: {
      id = R.id.bottom_separator;
      View bottomSeparator = rootView.findViewById(id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.quote_tweet_holder;
      FrameLayout quoteTweetHolder = rootView.findViewById(id);
      if (quoteTweetHolder == null) {
        break missingId;
      }

      id = R.id.tw__aspect_ratio_media_container;
      AspectRatioFrameLayout twAspectRatioMediaContainer = rootView.findViewById(id);
      if (twAspectRatioMediaContainer == null) {
        break missingId;
      }

      id = R.id.tw__tweet_author_avatar;
      ImageView twTweetAuthorAvatar = rootView.findViewById(id);
      if (twTweetAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.tw__tweet_author_full_name;
      TextView twTweetAuthorFullName = rootView.findViewById(id);
      if (twTweetAuthorFullName == null) {
        break missingId;
      }

      id = R.id.tw__tweet_author_screen_name;
      TextView twTweetAuthorScreenName = rootView.findViewById(id);
      if (twTweetAuthorScreenName == null) {
        break missingId;
      }

      id = R.id.tw__tweet_media_badge;
      MediaBadgeView twTweetMediaBadge = rootView.findViewById(id);
      if (twTweetMediaBadge == null) {
        break missingId;
      }

      id = R.id.tw__tweet_retweeted_by;
      TextView twTweetRetweetedBy = rootView.findViewById(id);
      if (twTweetRetweetedBy == null) {
        break missingId;
      }

      id = R.id.tw__tweet_text;
      TextView twTweetText = rootView.findViewById(id);
      if (twTweetText == null) {
        break missingId;
      }

      id = R.id.tw__tweet_timestamp;
      TextView twTweetTimestamp = rootView.findViewById(id);
      if (twTweetTimestamp == null) {
        break missingId;
      }

      id = R.id.tw__twitter_logo;
      ImageView twTwitterLogo = rootView.findViewById(id);
      if (twTwitterLogo == null) {
        break missingId;
      }

      // This id is checked last, so it is reported only when all eleven earlier views exist.
      id = R.id.tweet_media_view;
      TweetMediaView tweetMediaView = rootView.findViewById(id);
      if (tweetMediaView == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View that contains all twelve ids can be
      // bound.
      return new TwTweetBinding(rootView, bottomSeparator, quoteTweetHolder,
          twAspectRatioMediaContainer, twTweetAuthorAvatar, twTweetAuthorFullName,
          twTweetAuthorScreenName, twTweetMediaBadge, twTweetRetweetedBy, twTweetText,
          twTweetTimestamp, twTwitterLogo, tweetMediaView);
    }
    // The message uses the package:type/entry resource name rather than the numeric id, so the
    // missing view can be identified directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
