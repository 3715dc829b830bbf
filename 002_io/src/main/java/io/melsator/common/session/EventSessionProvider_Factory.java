package io.melsator.common.session;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.sports.events.SportEventsRepo;

import javax.inject.Provider;

/**
 * Builds an EventSessionProvider from a SportEventsRepo and a dispatcher provider. Each get()
 * queries both providers and constructs a new instance.
 */
@DaggerGenerated
public final class EventSessionProvider_Factory implements Factory<EventSessionProvider> {
  private final Provider<SportEventsRepo> sportEventsRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public EventSessionProvider_Factory(Provider<SportEventsRepo> sportEventsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.sportEventsRepoProvider = sportEventsRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EventSessionProvider get() {
    // Java evaluates arguments left to right, so the repo is resolved before the dispatcher. The
    // order must match the constructor's parameters.
    return newInstance(sportEventsRepoProvider.get(), dispatcherProvider.get());
  }

  public static EventSessionProvider_Factory create(
      Provider<SportEventsRepo> sportEventsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new EventSessionProvider_Factory(sportEventsRepoProvider, dispatcherProvider);
  }

  public static EventSessionProvider newInstance(SportEventsRepo sportEventsRepo,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new EventSessionProvider(sportEventsRepo, dispatcherProvider);
  }
}
