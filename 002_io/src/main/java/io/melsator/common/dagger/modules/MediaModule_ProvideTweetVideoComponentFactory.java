/*
 * Builds a TweetVideoComponent by pulling a MediaProvider from its provider and passing it to
 * MediaModule.provideTweetVideoComponent. Control runs from get through the static helper into the
 * module, so the MediaProvider must be obtainable whenever a component is requested.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.media.MediaProvider;
import io.melsator.sdk.twitter.view.internal.media.TweetVideoComponent;

import javax.inject.Provider;

@DaggerGenerated
public final class MediaModule_ProvideTweetVideoComponentFactory implements Factory<TweetVideoComponent> {
  private final MediaModule module;

  /**
   * The MediaProvider is held behind a Provider, so it is not requested until get runs.
   */
  private final Provider<MediaProvider> mediaProvider;

  public MediaModule_ProvideTweetVideoComponentFactory(MediaModule module,
      Provider<MediaProvider> mediaProvider) {
    this.module = module;
    this.mediaProvider = mediaProvider;
  }

  @Override
  public TweetVideoComponent get() {
    // A fresh MediaProvider lookup happens on every call, and the factory caches neither it nor
    // the component.
    return provideTweetVideoComponent(module, mediaProvider.get());
  }

  public static MediaModule_ProvideTweetVideoComponentFactory create(MediaModule module,
      Provider<MediaProvider> mediaProvider) {
    return new MediaModule_ProvideTweetVideoComponentFactory(module, mediaProvider);
  }

  public static TweetVideoComponent provideTweetVideoComponent(MediaModule instance,
      MediaProvider mediaProvider) {
    // Throws NullPointerException if the module returns null for the component.
    return Preconditions.checkNotNullFromProvides(instance.provideTweetVideoComponent(mediaProvider));
  }
}
