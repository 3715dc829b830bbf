/*
 * Builds a StatisticsUseCase from a single SportEventsRepo provider: get() resolves the repo and
 * passes it to newInstance, which calls the constructor, so each get() returns a new use case.
 */
package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.sdk.repository.sports.events.SportEventsRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class StatisticsUseCase_Factory implements Factory<StatisticsUseCase> {
  private final Provider<SportEventsRepo> repoProvider;

  public StatisticsUseCase_Factory(Provider<SportEventsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public StatisticsUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static StatisticsUseCase_Factory create(Provider<SportEventsRepo> repoProvider) {
    return new StatisticsUseCase_Factory(repoProvider);
  }

  /**
   * Lets callers that already hold a repo skip the provider.
   */
  public static StatisticsUseCase newInstance(SportEventsRepo repo) {
    return new StatisticsUseCase(repo);
  }
}
