/*
 * Builds a StatisticsViewModel from four providers that are only stored when the factory is made,
 * so nothing is resolved until get() runs. Each get() call pulls one value from every provider and
 * hands them to newInstance, which calls the view model constructor. create is a static wrapper
 * around the constructor, so the factory can be built without new.
 */
package io.melsator.sdk.statistics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.sports.events.SportEventsRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class StatisticsViewModel_Factory implements Factory<StatisticsViewModel> {
  /**
   * One provider per constructor argument of StatisticsViewModel, declared in the same order as
   * the parameters of newInstance.
   */
  private final Provider<EventSessionProvider> eventSessionProvider;

  private final Provider<SportEventsRepo> sportEventsRepoProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public StatisticsViewModel_Factory(Provider<EventSessionProvider> eventSessionProvider,
      Provider<SportEventsRepo> sportEventsRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.eventSessionProvider = eventSessionProvider;
    this.sportEventsRepoProvider = sportEventsRepoProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public StatisticsViewModel get() {
    // Resolves the providers in the order newInstance takes them: session, events repo, analytics
    // repo, dispatcher. A new view model comes back on each call, and whether its dependencies are
    // shared depends on how each provider is bound.
    return newInstance(eventSessionProvider.get(), sportEventsRepoProvider.get(), analyticsRepoProvider.get(), dispatcherProvider.get());
  }

  public static StatisticsViewModel_Factory create(
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<SportEventsRepo> sportEventsRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new StatisticsViewModel_Factory(eventSessionProvider, sportEventsRepoProvider, analyticsRepoProvider, dispatcherProvider);
  }

  public static StatisticsViewModel newInstance(EventSessionProvider eventSessionProvider,
      SportEventsRepo sportEventsRepo, AnalyticsRepo analyticsRepo,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new StatisticsViewModel(eventSessionProvider, sportEventsRepo, analyticsRepo, dispatcherProvider);
  }
}
