/*
 * Builds a TweetPlayerViewModel from a TweetVideoComponent provider and a MediaProvider provider.
 * get() resolves both and forwards them to newInstance, which calls the constructor, so each call
 * gives a new view model.
 */
package io.melsator.sdk.twitter.view.internal.media;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.media.MediaProvider;

import javax.inject.Provider;

@DaggerGenerated
public final class TweetPlayerViewModel_Factory implements Factory<TweetPlayerViewModel> {
  private final Provider<TweetVideoComponent> tweetVideoComponentProvider;

  /**
   * Provider of a MediaProvider: calling get() on this field yields the MediaProvider instance
   * that is passed to the view model.
   */
  private final Provider<MediaProvider> mediaProvider;

  public TweetPlayerViewModel_Factory(Provider<TweetVideoComponent> tweetVideoComponentProvider,
      Provider<MediaProvider> mediaProvider) {
    this.tweetVideoComponentProvider = tweetVideoComponentProvider;
    this.mediaProvider = mediaProvider;
  }

  @Override
  public TweetPlayerViewModel get() {
    // The video component is resolved before the media provider.
    return newInstance(tweetVideoComponentProvider.get(), mediaProvider.get());
  }

  public static TweetPlayerViewModel_Factory create(
      Provider<TweetVideoComponent> tweetVideoComponentProvider,
      Provider<MediaProvider> mediaProvider) {
    return new TweetPlayerViewModel_Factory(tweetVideoComponentProvider, mediaProvider);
  }

  public static TweetPlayerViewModel newInstance(TweetVideoComponent tweetVideoComponent,
      MediaProvider mediaProvider) {
    return new TweetPlayerViewModel(tweetVideoComponent, mediaProvider);
  }
}
