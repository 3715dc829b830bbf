/*
 * Supplies WhosWatchingViewModel instances to Dagger from a watch party use case, a
 * TinodeContactRepo, the session and an SLR dispatcher provider. The four providers are fixed at
 * construction, and each get() reads all four at that moment to construct a fresh view model.
 * Nothing here keeps a view model alive or shares it between callers. The create method builds the
 * factory from providers, while newInstance builds the view model from values already in hand.
 */
package io.melsator.sdk.whoswatching;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;
import io.melsator.sdk.usecases.WatchPartyUseCase;

import javax.inject.Provider;

/**
 * Builds a WhosWatchingViewModel from four dependencies. WatchPartyUseCase comes from a factory
 * that builds a new instance on each call, so creating a view model here can also create a new
 * use case.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WhosWatchingViewModel_Factory implements Factory<WhosWatchingViewModel> {
  private final Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  private final Provider<Session> sessionProvider;

  // The doubled name reflects a Provider whose value is itself an SLRCoroutineDispatcherProvider.
  // Calling get() on it yields that dispatcher provider object, not a dispatcher.
  private final Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider;

  public WhosWatchingViewModel_Factory(
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<Session> sessionProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    // Fields are assigned as given, with no null check, so a missing provider surfaces only when
    // get() is first called.
    this.watchPartyUseCaseProvider = watchPartyUseCaseProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public WhosWatchingViewModel get() {
    // Argument order matches the view model constructor: watch party, contacts, session,
    // dispatcher.
    return newInstance(watchPartyUseCaseProvider.get(), tinodeContactRepoProvider.get(), sessionProvider.get(), dispatcherProviderProvider.get());
  }

  public static WhosWatchingViewModel_Factory create(
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<Session> sessionProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new WhosWatchingViewModel_Factory(watchPartyUseCaseProvider, tinodeContactRepoProvider, sessionProvider, dispatcherProviderProvider);
  }

  // Static, so callers that already hold the four values can build the view model without wrapping
  // each one in a Provider.
  public static WhosWatchingViewModel newInstance(
      WatchPartyUseCase watchPartyUseCase,
      TinodeContactRepo tinodeContactRepo,
      Session session,
      SLRCoroutineDispatcherProvider dispatcherProvider) {
    return new WhosWatchingViewModel(watchPartyUseCase, tinodeContactRepo, session, dispatcherProvider);
  }
}
