/*
 * Produces BettingViewModel instances wired with an analytics repository, a betting repository and
 * a coroutine dispatcher source. The three dependencies are held as Providers and resolved in
 * parameter order each time get() is called. Every call therefore gives a new view model, built
 * from whatever the Providers return at that moment. newInstance is the only constructor call and
 * can also be used directly.
 */
package io.melsator.sdk.betting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.betting.BettingRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class BettingViewModel_Factory implements Factory<BettingViewModel> {
  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<BettingRepo> bettingRepoProvider;

  /**
   * Unlike the other two fields, this one has no Provider suffix, yet it still wraps the
   * dispatcher source and is unwrapped with get().
   */
  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public BettingViewModel_Factory(Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<BettingRepo> bettingRepoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.bettingRepoProvider = bettingRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public BettingViewModel get() {
    return newInstance(analyticsRepoProvider.get(), bettingRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static BettingViewModel_Factory create(Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<BettingRepo> bettingRepoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new BettingViewModel_Factory(analyticsRepoProvider, bettingRepoProvider, coroutineDispatcherProvider);
  }

  public static BettingViewModel newInstance(AnalyticsRepo analyticsRepo, BettingRepo bettingRepo,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new BettingViewModel(analyticsRepo, bettingRepo, coroutineDispatcherProvider);
  }
}
