/*
 * Builds a SoccerStatisticsViewModel on demand from four Providers, one per constructor argument.
 * The providers are stored at construction and only resolved inside get(), which hands the results
 * to newInstance, the single place that calls the view model constructor. Each get() yields a new
 * view model; whether its dependencies are shared depends on the providers passed in.
 */
package io.melsator.sdk.statistics.soccer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.usecases.StatisticsUseCase;

import javax.inject.Provider;

@DaggerGenerated
public final class SoccerStatisticsViewModel_Factory implements Factory<SoccerStatisticsViewModel> {
  /**
   * Kept as a Provider so the dispatcher is looked up on each get() rather than fixed when the
   * factory is made.
   */
  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  private final Provider<StatisticsUseCase> ucProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<EventSessionProvider> eventSessionProvider;

  public SoccerStatisticsViewModel_Factory(
      Provider<CoroutineDispatcherProvider> dispatcherProvider,
      Provider<StatisticsUseCase> ucProvider, Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<EventSessionProvider> eventSessionProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.ucProvider = ucProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.eventSessionProvider = eventSessionProvider;
  }

  @Override
  public SoccerStatisticsViewModel get() {
    // Arguments are evaluated left to right, so a provider that throws stops the build before the
    // later providers are called.
    return newInstance(dispatcherProvider.get(), ucProvider.get(), analyticsRepoProvider.get(), eventSessionProvider.get());
  }

  public static SoccerStatisticsViewModel_Factory create(
      Provider<CoroutineDispatcherProvider> dispatcherProvider,
      Provider<StatisticsUseCase> ucProvider, Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<EventSessionProvider> eventSessionProvider) {
    return new SoccerStatisticsViewModel_Factory(dispatcherProvider, ucProvider, analyticsRepoProvider, eventSessionProvider);
  }

  public static SoccerStatisticsViewModel newInstance(CoroutineDispatcherProvider dispatcherProvider,
      StatisticsUseCase uc, AnalyticsRepo analyticsRepo, EventSessionProvider eventSessionProvider) {
    return new SoccerStatisticsViewModel(dispatcherProvider, uc, analyticsRepo, eventSessionProvider);
  }
}
