/*
 * Builds a BasketballStatisticsViewModel from five providers, adding a StatisticsUseCase provider
 * to the four that the other statistics factories hold. The constructor only stores the providers.
 * get() resolves each one and passes the values to newInstance, which calls the view model
 * constructor, and create offers the same construction as a static call.
 */
package io.melsator.sdk.statistics.basketball;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.sports.events.SportEventsRepo;
import io.melsator.sdk.usecases.StatisticsUseCase;

import javax.inject.Provider;

@DaggerGenerated
public final class BasketballStatisticsViewModel_Factory implements Factory<BasketballStatisticsViewModel> {
  /**
   * Unlike the general and baseball factories, this one keeps the events repo provider first,
   * matching the first parameter of newInstance.
   */
  private final Provider<SportEventsRepo> eventsRepoProvider;

  private final Provider<EventSessionProvider> eventSessionProvider;

  /**
   * Supplies the StatisticsUseCase that newInstance takes third, between the session provider and
   * the analytics repo.
   */
  private final Provider<StatisticsUseCase> ucProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public BasketballStatisticsViewModel_Factory(Provider<SportEventsRepo> eventsRepoProvider,
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<StatisticsUseCase> ucProvider, Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.eventsRepoProvider = eventsRepoProvider;
    this.eventSessionProvider = eventSessionProvider;
    this.ucProvider = ucProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BasketballStatisticsViewModel get() {
    // Resolves the five providers in the order newInstance takes them: events repo, session, use
    // case, analytics repo, dispatcher. Every call yields a new view model.
    return newInstance(eventsRepoProvider.get(), eventSessionProvider.get(), ucProvider.get(), analyticsRepoProvider.get(), dispatcherProvider.get());
  }

  public static BasketballStatisticsViewModel_Factory create(
      Provider<SportEventsRepo> eventsRepoProvider,
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<StatisticsUseCase> ucProvider, Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new BasketballStatisticsViewModel_Factory(eventsRepoProvider, eventSessionProvider, ucProvider, analyticsRepoProvider, dispatcherProvider);
  }

  /**
   * Takes dependencies that are already resolved, so the view model can be built without
   * providers. get() delegates here after resolving them.
   */
  public static BasketballStatisticsViewModel newInstance(SportEventsRepo eventsRepo,
      EventSessionProvider eventSessionProvider, StatisticsUseCase uc,
      AnalyticsRepo analyticsRepo, CoroutineDispatcherProvider dispatcherProvider) {
    return new BasketballStatisticsViewModel(eventsRepo, eventSessionProvider, uc, analyticsRepo, dispatcherProvider);
  }
}
