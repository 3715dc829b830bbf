/*
 * Builds CountryRepoImpl objects for Dagger from a CountryAssetLoader provider and a coroutine
 * dispatcher provider. The constructor and create only store the providers. get resolves them,
 * loader first, and passes the results to newInstance, which callers can also use directly with
 * dependencies they already hold.
 */
package io.melsator.sdk.repository.country;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CountryRepoImpl_Factory implements Factory<CountryRepoImpl> {
  // Not queried until get() runs.
  private final Provider<CountryAssetLoader> assetLoaderProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public CountryRepoImpl_Factory(Provider<CountryAssetLoader> assetLoaderProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.assetLoaderProvider = assetLoaderProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public CountryRepoImpl get() {
    // Nothing is cached here: each call resolves both providers again and returns a new
    // repository.
    return newInstance(assetLoaderProvider.get(), coroutineDispatcherProvider.get());
  }

  public static CountryRepoImpl_Factory create(
      Provider<CountryAssetLoader> assetLoaderProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new CountryRepoImpl_Factory(assetLoaderProvider, coroutineDispatcherProvider);
  }

  public static CountryRepoImpl newInstance(CountryAssetLoader assetLoader,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new CountryRepoImpl(assetLoader, coroutineDispatcherProvider);
  }
}
