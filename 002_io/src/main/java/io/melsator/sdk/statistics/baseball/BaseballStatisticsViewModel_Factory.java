/*
 * Builds a BaseballStatisticsViewModel from four providers that the constructor only stores, so
 * nothing is resolved until get() runs. get() pulls one value from each provider and passes them
 * to newInstance, which calls the view model constructor. create offers the same construction as a
 * static call.
 */
package io.melsator.sdk.statistics.baseball;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.sports.events.SportEventsRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class BaseballStatisticsViewModel_Factory implements Factory<BaseballStatisticsViewModel> {
  private final Provider<EventSessionProvider> eventSessionProvider;

  /**
   * Supplies the SportEventsRepo that newInstance takes second, after the event session provider.
   */
  private final Provider<SportEventsRepo> eventsRepoProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public BaseballStatisticsViewModel_Factory(Provider<EventSessionProvider> eventSessionProvider,
      Provider<SportEventsRepo> eventsRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.eventSessionProvider = eventSessionProvider;
    this.eventsRepoProvider = eventsRepoProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BaseballStatisticsViewModel get() {
    // Each call resolves all four providers once and builds a new view model, so two calls give
    // two instances even if the providers return the same dependencies. The arguments follow the
    // parameter order of newInstance.
    return newInstance(eventSessionProvider.get(), eventsRepoProvider.get(), analyticsRepoProvider.get(), dispatcherProvider.get());
  }

  public static BaseballStatisticsViewModel_Factory create(
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<SportEventsRepo> eventsRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new BaseballStatisticsViewModel_Factory(eventSessionProvider, eventsRepoProvider, analyticsRepoProvider, dispatcherProvider);
  }

  /**
   * Static, so a caller that already holds resolved dependencies can build the view model without
   * a factory or providers.
   */
  public static BaseballStatisticsViewModel newInstance(EventSessionProvider eventSessionProvider,
      SportEventsRepo eventsRepo, AnalyticsRepo analyticsRepo,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new BaseballStatisticsViewModel(eventSessionProvider, eventsRepo, analyticsRepo, dispatcherProvider);
  }
}
