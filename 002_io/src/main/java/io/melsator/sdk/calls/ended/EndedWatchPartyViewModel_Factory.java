/*
 * Creates EndedWatchPartyViewModel objects from three Providers: the watch party use case, the
 * Tinode contact repository and the dispatcher provider. The constructor or create() fixes the
 * providers once. get() then resolves them and hands the values to newInstance(), the one place in
 * this class that calls the view model constructor.
 */
package io.melsator.sdk.calls.ended;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;
import io.melsator.sdk.usecases.WatchPartyUseCase;

import javax.inject.Provider;

/**
 * Factory for EndedWatchPartyViewModel. Each get() resolves all three providers and builds a fresh
 * view model, and nothing is cached here.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EndedWatchPartyViewModel_Factory implements Factory<EndedWatchPartyViewModel> {
  private final Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  private final Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider;

  // Holds the providers without resolving them, so nothing is created or validated until get(). A
  // null provider is only noticed when get() dereferences it.
  public EndedWatchPartyViewModel_Factory(
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.watchPartyUseCaseProvider = watchPartyUseCaseProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public EndedWatchPartyViewModel get() {
    // Providers are resolved in constructor order, and the first one that throws aborts creation.
    return newInstance(watchPartyUseCaseProvider.get(), tinodeContactRepoProvider.get(), dispatcherProviderProvider.get());
  }

  // Static equivalent of the constructor. It takes the providers in the same order and returns a
  // factory that has not yet called any of them.
  public static EndedWatchPartyViewModel_Factory create(
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new EndedWatchPartyViewModel_Factory(watchPartyUseCaseProvider, tinodeContactRepoProvider, dispatcherProviderProvider);
  }

  // Usable without a factory when the three values are already in hand. It forwards them in the
  // same order to the view model constructor and adds no checks.
  public static EndedWatchPartyViewModel newInstance(
      WatchPartyUseCase watchPartyUseCase,
      TinodeContactRepo tinodeContactRepo,
      SLRCoroutineDispatcherProvider dispatcherProvider) {
    return new EndedWatchPartyViewModel(watchPartyUseCase, tinodeContactRepo, dispatcherProvider);
  }
}
