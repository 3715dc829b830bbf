/*
 * Supplies CountryPickerViewModel instances for dependency injection. create wraps two providers.
 * Each get call pulls a CountryRepo and a CoroutineDispatcherProvider from them and hands both to
 * newInstance, which calls the view model constructor.
 */
package io.melsator.sdk.countrypicker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.country.CountryRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class CountryPickerViewModel_Factory implements Factory<CountryPickerViewModel> {
  private final Provider<CountryRepo> repoProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public CountryPickerViewModel_Factory(Provider<CountryRepo> repoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public CountryPickerViewModel get() {
    // The providers are read on every call, not when the factory is built. Each call therefore
    // builds a new view model from whatever the providers return at that moment.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static CountryPickerViewModel_Factory create(Provider<CountryRepo> repoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new CountryPickerViewModel_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static CountryPickerViewModel newInstance(CountryRepo repo,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new CountryPickerViewModel(repo, coroutineDispatcherProvider);
  }
}
