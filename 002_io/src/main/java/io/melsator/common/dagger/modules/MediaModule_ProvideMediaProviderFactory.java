/*
 * Supplies a MediaProvider by calling MediaModule.provideMediaProvider, which takes no
 * dependencies; get simply forwards to the static helper.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.media.MediaProvider;

@DaggerGenerated
public final class MediaModule_ProvideMediaProviderFactory implements Factory<MediaProvider> {
  private final MediaModule module;

  public MediaModule_ProvideMediaProviderFactory(MediaModule module) {
    this.module = module;
  }

  @Override
  public MediaProvider get() {
    // With no inputs to resolve, each call asks the module afresh and this factory keeps no
    // result.
    return provideMediaProvider(module);
  }

  public static MediaModule_ProvideMediaProviderFactory create(MediaModule module) {
    return new MediaModule_ProvideMediaProviderFactory(module);
  }

  public static MediaProvider provideMediaProvider(MediaModule instance) {
    // A null from the module becomes a NullPointerException here instead of being handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaProvider());
  }
}
