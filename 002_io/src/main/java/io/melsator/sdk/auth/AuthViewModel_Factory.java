/*
 * Assembles an AuthViewModel from seven dependencies: the SDK event bus, the analytics, auth and
 * contact repositories, the session, an Android Context and a coroutine dispatcher source. Each
 * dependency is held as a Provider and is resolved only when get() runs, so building the factory
 * resolves nothing. get() passes the resolved values to newInstance, the single place that calls
 * the AuthViewModel constructor. create() is a static alias for the constructor.
 */
package io.melsator.sdk.auth;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.eventbus.SDKEventBus;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.auth.AuthRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

/**
 * These suppressions silence raw-type, unchecked and Kotlin-internal access warnings and do not
 * change behaviour.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<SDKEventBus> eventBusProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<TinodeContactRepo> tinodeRepoProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Context> contextProvider;

  // This is a Provider of the dispatcher source itself, not of a dispatcher.
  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProviderProvider;

  // The seven Providers are taken in the same order as the newInstance parameters, and callers
  // must pass them in this order; because every type differs, a wrong order fails to compile.
  public AuthViewModel_Factory(
      Provider<SDKEventBus> eventBusProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<Session> sessionProvider,
      Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProviderProvider) {
    this.eventBusProvider = eventBusProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.authRepoProvider = authRepoProvider;
    this.tinodeRepoProvider = tinodeRepoProvider;
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
    this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider;
  }

  @Override
  public AuthViewModel get() {
    // The providers are called left to right, from the event bus to the dispatcher. All seven
    // parameter types differ, so reordering the arguments fails to compile instead of mixing
    // dependencies up.
    return newInstance(eventBusProvider.get(), analyticsRepoProvider.get(), authRepoProvider.get(), tinodeRepoProvider.get(), sessionProvider.get(), contextProvider.get(), coroutineDispatcherProviderProvider.get());
  }

  public static AuthViewModel_Factory create(
      Provider<SDKEventBus> eventBusProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<Session> sessionProvider,
      Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProviderProvider) {
    return new AuthViewModel_Factory(eventBusProvider, analyticsRepoProvider, authRepoProvider, tinodeRepoProvider, sessionProvider, contextProvider, coroutineDispatcherProviderProvider);
  }

  // Uses no Providers, so a caller that already holds each dependency can build the view model
  // directly.
  public static AuthViewModel newInstance(
      SDKEventBus eventBus,
      AnalyticsRepo analyticsRepo,
      AuthRepo authRepo,
      TinodeContactRepo tinodeRepo,
      Session session,
      Context context,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new AuthViewModel(eventBus, analyticsRepo, authRepo, tinodeRepo, session, context, coroutineDispatcherProvider);
  }
}
