/*
 * Builds DefaultViewModel instances from an AnalyticsRepo. get() takes the repo from the stored
 * Provider and hands it to the static newInstance, which calls the constructor.
 */
package io.melsator.common.mvvm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.sdk.repository.analytics.AnalyticsRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class DefaultViewModel_Factory implements Factory<DefaultViewModel> {
  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  public DefaultViewModel_Factory(Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  @Override
  public DefaultViewModel get() {
    // Every call builds a new view model, and this factory keeps no instance.
    return newInstance(analyticsRepoProvider.get());
  }

  public static DefaultViewModel_Factory create(
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    return new DefaultViewModel_Factory(analyticsRepoProvider);
  }

  public static DefaultViewModel newInstance(AnalyticsRepo analyticsRepo) {
    return new DefaultViewModel(analyticsRepo);
  }
}
