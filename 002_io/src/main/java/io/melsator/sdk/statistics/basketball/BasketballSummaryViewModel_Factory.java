/*
 * Builds BasketballSummaryViewModel objects for Dagger injection; the scheduler dependency stays
 * wrapped in a Provider until get() runs, then is resolved and passed to the constructor.
 */
package io.melsator.sdk.statistics.basketball;

import dagger.internal.Factory;

import io.melsator.common.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class BasketballSummaryViewModel_Factory implements Factory<BasketballSummaryViewModel> {
  private final Provider<SchedulerProvider> schedulersProvider;

  public BasketballSummaryViewModel_Factory(Provider<SchedulerProvider> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  public static BasketballSummaryViewModel_Factory create(
      Provider<SchedulerProvider> schedulersProvider) {
    return new BasketballSummaryViewModel_Factory(schedulersProvider);
  }

  /**
   * Construction path for callers that already hold a SchedulerProvider instance.
   */
  public static BasketballSummaryViewModel newInstance(SchedulerProvider schedulersProvider) {
    return new BasketballSummaryViewModel(schedulersProvider);
  }

  @Override
  public BasketballSummaryViewModel get() {
    // Returns a fresh view model per call, with no instance cached in this factory.
    return new BasketballSummaryViewModel(schedulersProvider.get());
  }
}
