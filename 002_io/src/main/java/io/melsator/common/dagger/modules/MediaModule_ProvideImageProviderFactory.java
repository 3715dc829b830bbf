/*
 * Supplies a coil ImageLoader by pulling a Context from contextProvider and handing it to
 * MediaModule.provideImageProvider. The get method and the static helper share one path, so
 * callers that already hold a module and a Context can build the loader without a Provider.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class MediaModule_ProvideImageProviderFactory implements Factory<ImageLoader> {
  private final MediaModule module;

  private final Provider<Context> contextProvider;

  public MediaModule_ProvideImageProviderFactory(MediaModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    // The Context is fetched from contextProvider on every call and nothing is stored, so each get
    // reaches the module again.
    return provideImageProvider(module, contextProvider.get());
  }

  public static MediaModule_ProvideImageProviderFactory create(MediaModule module,
      Provider<Context> contextProvider) {
    return new MediaModule_ProvideImageProviderFactory(module, contextProvider);
  }

  public static ImageLoader provideImageProvider(MediaModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // loader never reaches consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideImageProvider(context));
  }
}
