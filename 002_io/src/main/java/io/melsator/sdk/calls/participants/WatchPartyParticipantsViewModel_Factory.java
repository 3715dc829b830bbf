/*
 * Wires WatchPartyParticipantsViewModel to its use case, Session and dispatcher provider through
 * javax.inject Providers. The factory stores the three providers at construction and resolves them
 * in get(). It then passes the results to newInstance(), the one place in this class that calls
 * the view model constructor.
 */
package io.melsator.sdk.calls.participants;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.usecases.WatchPartyUseCase;

import javax.inject.Provider;

/**
 * Factory for WatchPartyParticipantsViewModel. Its three dependencies are resolved afresh on each
 * get(), so every call produces a separate view model.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WatchPartyParticipantsViewModel_Factory implements Factory<WatchPartyParticipantsViewModel> {
  private final Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  // Session comes from its own binding. Whether other factories receive the same Session object
  // depends on that binding, not on this class.
  private final Provider<Session> sessionProvider;

  private final Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider;

  // No provider is called here, so building the factory creates no dependencies. A null provider
  // is only noticed when get() dereferences it.
  public WatchPartyParticipantsViewModel_Factory(
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<Session> sessionProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.watchPartyUseCaseProvider = watchPartyUseCaseProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public WatchPartyParticipantsViewModel get() {
    // Resolution runs left to right: use case, then Session, then dispatcher provider. An
    // exception from one stops the rest and yields no view model.
    return newInstance(watchPartyUseCaseProvider.get(), sessionProvider.get(), dispatcherProviderProvider.get());
  }

  public static WatchPartyParticipantsViewModel_Factory create(
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<Session> sessionProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new WatchPartyParticipantsViewModel_Factory(watchPartyUseCaseProvider, sessionProvider, dispatcherProviderProvider);
  }

  // Direct construction path for callers that already have resolved values. It keeps the view
  // model constructor's argument order and adds no checks.
  public static WatchPartyParticipantsViewModel newInstance(
      WatchPartyUseCase watchPartyUseCase,
      Session session,
      SLRCoroutineDispatcherProvider dispatcherProvider) {
    return new WatchPartyParticipantsViewModel(watchPartyUseCase, session, dispatcherProvider);
  }
}
