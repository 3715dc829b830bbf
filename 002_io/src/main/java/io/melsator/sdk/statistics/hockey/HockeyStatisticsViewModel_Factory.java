/*
 * Builds a HockeyStatisticsViewModel from four providers that are only stored when the factory is
 * made. get() resolves one value from each provider and forwards them to newInstance, which calls
 * the view model constructor. create is a static wrapper around the constructor.
 */
package io.melsator.sdk.statistics.hockey;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.sports.events.SportEventsRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class HockeyStatisticsViewModel_Factory implements Factory<HockeyStatisticsViewModel> {
  /**
   * The events repo provider is held first, matching the first parameter of newInstance. The
   * basketball factory uses this order too, but the general factory does not.
   */
  private final Provider<SportEventsRepo> eventsRepoProvider;

  private final Provider<EventSessionProvider> eventSessionProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public HockeyStatisticsViewModel_Factory(Provider<SportEventsRepo> eventsRepoProvider,
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.eventsRepoProvider = eventsRepoProvider;
    this.eventSessionProvider = eventSessionProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public HockeyStatisticsViewModel get() {
    // Returns a new view model on each call. The providers are resolved in the order events repo,
    // session, analytics repo, dispatcher, the same order that newInstance takes.
    return newInstance(eventsRepoProvider.get(), eventSessionProvider.get(), analyticsRepoProvider.get(), dispatcherProvider.get());
  }

  public static HockeyStatisticsViewModel_Factory create(
      Provider<SportEventsRepo> eventsRepoProvider,
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new HockeyStatisticsViewModel_Factory(eventsRepoProvider, eventSessionProvider, analyticsRepoProvider, dispatcherProvider);
  }

  /**
   * Static, so a caller that holds the four dependencies can build the view model directly without
   * providers.
   */
  public static HockeyStatisticsViewModel newInstance(SportEventsRepo eventsRepo,
      EventSessionProvider eventSessionProvider, AnalyticsRepo analyticsRepo,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new HockeyStatisticsViewModel(eventsRepo, eventSessionProvider, analyticsRepo, dispatcherProvider);
  }
}
