package io.melsator.sdk.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.eventbus.SLREventBus;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.auth.AuthRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

/**
 * Seven dependencies are fetched from their own providers on every get(). Each AuthViewModel
 * receives whatever instances those bindings hand out at that moment.
 */
@DaggerGenerated
public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<SLREventBus> eventBusProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<TinodeService> tinodeServiceProvider;

  private final Provider<TinodeContactRepo> tinodeRepoProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<Session> sessionProvider;

  /**
   * The providers are only stored here. Nothing is fetched until get() runs.
   */
  public AuthViewModel_Factory(Provider<SLREventBus> eventBusProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<AuthRepo> authRepoProvider,
      Provider<TinodeService> tinodeServiceProvider, Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<Session> sessionProvider) {
    this.eventBusProvider = eventBusProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.authRepoProvider = authRepoProvider;
    this.tinodeServiceProvider = tinodeServiceProvider;
    this.tinodeRepoProvider = tinodeRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AuthViewModel get() {
    // The providers are called left to right, from the event bus to the session. All seven
    // parameter types differ, so reordering the arguments fails to compile instead of mixing
    // dependencies up.
    return newInstance(eventBusProvider.get(), analyticsRepoProvider.get(), authRepoProvider.get(), tinodeServiceProvider.get(), tinodeRepoProvider.get(), coroutineDispatcherProvider.get(), sessionProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<SLREventBus> eventBusProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<AuthRepo> authRepoProvider,
      Provider<TinodeService> tinodeServiceProvider, Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<Session> sessionProvider) {
    return new AuthViewModel_Factory(eventBusProvider, analyticsRepoProvider, authRepoProvider, tinodeServiceProvider, tinodeRepoProvider, coroutineDispatcherProvider, sessionProvider);
  }

  /**
   * Construction path for use outside the graph. The argument order mirrors the AuthViewModel
   * constructor and create().
   */
  public static AuthViewModel newInstance(SLREventBus eventBus, AnalyticsRepo analyticsRepo,
      AuthRepo authRepo, TinodeService tinodeService, TinodeContactRepo tinodeRepo,
      CoroutineDispatcherProvider coroutineDispatcherProvider, Session session) {
    return new AuthViewModel(eventBus, analyticsRepo, authRepo, tinodeService, tinodeRepo, coroutineDispatcherProvider, session);
  }
}
