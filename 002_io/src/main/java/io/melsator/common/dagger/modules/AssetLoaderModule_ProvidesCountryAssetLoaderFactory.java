/*
 * Supplies a CountryAssetLoader by passing an Android Context and a CoroutineDispatcherProvider to
 * the module's providesCountryAssetLoader method. Both inputs come from providers on every get(),
 * and this class keeps no result between calls.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.country.CountryAssetLoader;

import javax.inject.Provider;

@DaggerGenerated
public final class AssetLoaderModule_ProvidesCountryAssetLoaderFactory implements Factory<CountryAssetLoader> {
  private final AssetLoaderModule module;

  private final Provider<Context> contextProvider;

  /**
   * Despite its name, this field is a javax.inject.Provider that yields a
   * CoroutineDispatcherProvider. It is not itself the dispatcher provider.
   */
  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public AssetLoaderModule_ProvidesCountryAssetLoaderFactory(AssetLoaderModule module,
      Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public CountryAssetLoader get() {
    // Java evaluates arguments left to right, so the Context is fetched before the dispatcher
    // provider. If either provider throws, the module method is not reached.
    return providesCountryAssetLoader(module, contextProvider.get(), coroutineDispatcherProvider.get());
  }

  public static AssetLoaderModule_ProvidesCountryAssetLoaderFactory create(
      AssetLoaderModule module, Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new AssetLoaderModule_ProvidesCountryAssetLoaderFactory(module, contextProvider, coroutineDispatcherProvider);
  }

  /**
   * Static entry for callers that already have both values. A null from the module is turned into
   * NullPointerException.
   */
  public static CountryAssetLoader providesCountryAssetLoader(AssetLoaderModule instance,
      Context context, CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesCountryAssetLoader(context, coroutineDispatcherProvider));
  }
}
