package io.melsator.sdk.twitter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.sdk.repository.analytics.AnalyticsRepo;

import javax.inject.Provider;

/**
 * Supplies a fresh TweetViewModel on each get(). Nothing is memoized in this factory.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TweetViewModel_Factory implements Factory<TweetViewModel> {
  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  public TweetViewModel_Factory(Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  @Override
  public TweetViewModel get() {
    // The analytics repo is fetched from its provider per call.
    return newInstance(analyticsRepoProvider.get());
  }

  public static TweetViewModel_Factory create(Provider<AnalyticsRepo> analyticsRepoProvider) {
    return new TweetViewModel_Factory(analyticsRepoProvider);
  }

  /**
   * Builds without a provider, for callers that already hold the repository.
   */
  public static TweetViewModel newInstance(AnalyticsRepo analyticsRepo) {
    return new TweetViewModel(analyticsRepo);
  }
}
