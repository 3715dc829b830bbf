/*
 * Builds a TwitterViewModel from a use-case provider, an analytics repo provider and a dispatcher
 * provider. The public constructor and create() just store the three providers. get() resolves
 * them and passes the values to newInstance, which calls the constructor, so every get() produces
 * a separate view model.
 */
package io.melsator.sdk.twitter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.usecases.TwitterUseCase;

import javax.inject.Provider;

@DaggerGenerated
public final class TwitterViewModel_Factory implements Factory<TwitterViewModel> {
  private final Provider<TwitterUseCase> twitterUseCaseProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public TwitterViewModel_Factory(Provider<TwitterUseCase> twitterUseCaseProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.twitterUseCaseProvider = twitterUseCaseProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public TwitterViewModel get() {
    // Providers are called in the order use case, analytics repo, dispatcher, matching the
    // newInstance parameters; if one throws, the later ones are skipped and nothing is returned.
    return newInstance(twitterUseCaseProvider.get(), analyticsRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static TwitterViewModel_Factory create(
      Provider<TwitterUseCase> twitterUseCaseProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new TwitterViewModel_Factory(twitterUseCaseProvider, analyticsRepoProvider, coroutineDispatcherProvider);
  }

  public static TwitterViewModel newInstance(TwitterUseCase twitterUseCase,
      AnalyticsRepo analyticsRepo, CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new TwitterViewModel(twitterUseCase, analyticsRepo, coroutineDispatcherProvider);
  }
}
