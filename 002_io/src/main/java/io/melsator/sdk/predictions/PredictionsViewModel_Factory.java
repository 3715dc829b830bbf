/*
 * Builds a PredictionsViewModel for Dagger from three injected providers. The constructor only
 * stores the providers; each get() pulls one value from each, in parameter order, and hands them
 * to newInstance, which calls the view model constructor. Nothing is cached here, so every get()
 * produces a separate view model.
 */
package io.melsator.sdk.predictions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.predictions.PredictionsRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class PredictionsViewModel_Factory implements Factory<PredictionsViewModel> {
  /**
   * Held as a provider rather than a repo, so the repo is looked up only when get() runs.
   */
  private final Provider<PredictionsRepo> predictionsRepoProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public PredictionsViewModel_Factory(Provider<PredictionsRepo> predictionsRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.predictionsRepoProvider = predictionsRepoProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PredictionsViewModel get() {
    // The argument order must match newInstance; the three types differ, so a mismatch fails to
    // compile.
    return newInstance(predictionsRepoProvider.get(), analyticsRepoProvider.get(), dispatcherProvider.get());
  }

  public static PredictionsViewModel_Factory create(
      Provider<PredictionsRepo> predictionsRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new PredictionsViewModel_Factory(predictionsRepoProvider, analyticsRepoProvider, dispatcherProvider);
  }

  public static PredictionsViewModel newInstance(PredictionsRepo predictionsRepo,
      AnalyticsRepo analyticsRepo, CoroutineDispatcherProvider dispatcherProvider) {
    return new PredictionsViewModel(predictionsRepo, analyticsRepo, dispatcherProvider);
  }
}
