/*
 * Produces WatchPartyRecentViewModel objects from five javax.inject Providers: Context, the watch
 * party use case, the Tinode contact repository, Session and the dispatcher provider. Construction
 * or create() stores the providers. get() asks each provider once per call, and newInstance()
 * turns the resolved values into the view model. The provider fields are final, so a factory stays
 * bound to the providers it was given.
 */
package io.melsator.sdk.calls.recent;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;
import io.melsator.sdk.usecases.WatchPartyUseCase;

import javax.inject.Provider;

/**
 * Factory for WatchPartyRecentViewModel. Each get() asks all five providers and constructs a new
 * view model, and the factory itself holds no instance between calls.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WatchPartyRecentViewModel_Factory implements Factory<WatchPartyRecentViewModel> {
  // Resolved first on every get(). If supplying the Context throws, the other four providers are
  // never asked.
  private final Provider<Context> contextProvider;

  private final Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider;

  // Only stores the five providers, in the same order as the view model constructor. None of them
  // is called or checked for null until get().
  public WatchPartyRecentViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<Session> sessionProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.contextProvider = contextProvider;
    this.watchPartyUseCaseProvider = watchPartyUseCaseProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public WatchPartyRecentViewModel get() {
    // The order must match the constructor, not the sibling factories. Here Context comes first
    // and the dispatcher last.
    return newInstance(contextProvider.get(), watchPartyUseCaseProvider.get(), tinodeContactRepoProvider.get(), sessionProvider.get(), dispatcherProviderProvider.get());
  }

  // Static twin of the constructor, taking the providers in the same order. No provider is
  // resolved until get() runs on the returned factory.
  public static WatchPartyRecentViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<Session> sessionProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new WatchPartyRecentViewModel_Factory(contextProvider, watchPartyUseCaseProvider, tinodeContactRepoProvider, sessionProvider, dispatcherProviderProvider);
  }

  // Builds the view model from values that are already resolved, with no provider involved. The
  // arguments go to the constructor in the order received, with no checks.
  public static WatchPartyRecentViewModel newInstance(
      Context context,
      WatchPartyUseCase watchPartyUseCase,
      TinodeContactRepo tinodeContactRepo,
      Session session,
      SLRCoroutineDispatcherProvider dispatcherProvider) {
    return new WatchPartyRecentViewModel(context, watchPartyUseCase, tinodeContactRepo, session, dispatcherProvider);
  }
}
