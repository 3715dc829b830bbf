/*
 * Supplies TwitterUseCase instances to Dagger from a single TwitterRepo provider and builds a new
 * use case on every get() call.
 */
package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.sdk.repository.twitter.TwitterRepo;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TwitterUseCase_Factory implements Factory<TwitterUseCase> {
  private final Provider<TwitterRepo> twitterRepoProvider;

  public TwitterUseCase_Factory(Provider<TwitterRepo> twitterRepoProvider) {
    this.twitterRepoProvider = twitterRepoProvider;
  }

  @Override
  public TwitterUseCase get() {
    // The repo is fetched from the provider on each call rather than at factory construction. The
    // factory can therefore exist before its provider is able to supply a TwitterRepo.
    return newInstance(twitterRepoProvider.get());
  }

  public static TwitterUseCase_Factory create(Provider<TwitterRepo> twitterRepoProvider) {
    return new TwitterUseCase_Factory(twitterRepoProvider);
  }

  public static TwitterUseCase newInstance(TwitterRepo twitterRepo) {
    return new TwitterUseCase(twitterRepo);
  }
}
