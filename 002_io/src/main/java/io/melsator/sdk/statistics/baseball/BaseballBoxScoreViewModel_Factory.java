/*
 * Builds BaseballBoxScoreViewModel objects for Dagger injection, holding a Provider of
 * SchedulerProvider and unwrapping it only when an instance is requested.
 */
package io.melsator.sdk.statistics.baseball;

import dagger.internal.Factory;

import io.melsator.common.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class BaseballBoxScoreViewModel_Factory implements Factory<BaseballBoxScoreViewModel> {
  private final Provider<SchedulerProvider> schedulersProvider;

  public BaseballBoxScoreViewModel_Factory(Provider<SchedulerProvider> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  public static BaseballBoxScoreViewModel_Factory create(
      Provider<SchedulerProvider> schedulersProvider) {
    return new BaseballBoxScoreViewModel_Factory(schedulersProvider);
  }

  /**
   * Takes an already resolved SchedulerProvider, skipping the Provider indirection.
   */
  public static BaseballBoxScoreViewModel newInstance(SchedulerProvider schedulersProvider) {
    return new BaseballBoxScoreViewModel(schedulersProvider);
  }

  @Override
  public BaseballBoxScoreViewModel get() {
    // Each call resolves the provider again and builds a new view model; nothing is cached.
    return new BaseballBoxScoreViewModel(schedulersProvider.get());
  }
}
