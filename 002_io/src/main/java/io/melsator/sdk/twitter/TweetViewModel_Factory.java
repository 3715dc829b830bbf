package io.melsator.sdk.twitter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

/**
 * Supplies a fresh TweetViewModel on each get(). Nothing is memoized in this factory.
 */
@DaggerGenerated
public final class TweetViewModel_Factory implements Factory<TweetViewModel> {
  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  public TweetViewModel_Factory(Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider) {
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
  }

  @Override
  public TweetViewModel get() {
    // Both repositories are fetched from their providers per call, the analytics repo first and
    // the contact repo second.
    return newInstance(analyticsRepoProvider.get(), tinodeContactRepoProvider.get());
  }

  public static TweetViewModel_Factory create(
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider) {
    return new TweetViewModel_Factory(analyticsRepoProvider, tinodeContactRepoProvider);
  }

  /**
   * Builds without providers, for callers that already hold both repositories.
   */
  public static TweetViewModel newInstance(AnalyticsRepo analyticsRepo,
      TinodeContactRepo tinodeContactRepo) {
    return new TweetViewModel(analyticsRepo, tinodeContactRepo);
  }
}
