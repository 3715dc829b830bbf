/*
 * Supplies WatchPartyUseCase instances to Dagger. On each call, get() takes a WatchPartyRepo and
 * an SLRCoroutineDispatcherProvider from the stored providers and hands them to newInstance, which
 * calls the use case constructor. As a result, each call yields a new use case.
 */
package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider;
import io.melsator.sdk.repository.watchparty.WatchPartyRepo;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WatchPartyUseCase_Factory implements Factory<WatchPartyUseCase> {
  private final Provider<WatchPartyRepo> watchPartyRepoProvider;

  // Despite the field name, this holds an SLRCoroutineDispatcherProvider, not the
  // CoroutineDispatcherProvider type that SyncContactsUseCase_Factory uses. The type must match
  // what the WatchPartyUseCase constructor accepts.
  private final Provider<SLRCoroutineDispatcherProvider> coroutineDispatcherProvider;

  public WatchPartyUseCase_Factory(Provider<WatchPartyRepo> watchPartyRepoProvider,
      Provider<SLRCoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.watchPartyRepoProvider = watchPartyRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public WatchPartyUseCase get() {
    return newInstance(watchPartyRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static WatchPartyUseCase_Factory create(Provider<WatchPartyRepo> watchPartyRepoProvider,
      Provider<SLRCoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new WatchPartyUseCase_Factory(watchPartyRepoProvider, coroutineDispatcherProvider);
  }

  // Builds the use case directly from values already in hand, so callers that do not hold Provider
  // wrappers can still construct it.
  public static WatchPartyUseCase newInstance(WatchPartyRepo watchPartyRepo,
      SLRCoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new WatchPartyUseCase(watchPartyRepo, coroutineDispatcherProvider);
  }
}
