/*
 * Exposes a SportEventsRepo: get pulls a SportEventsRepoImpl from repoProvider and passes it to
 * RepositoryModule.provideSportsEventsRepo, returning the result under the interface type. The
 * static helper takes the same route for callers that already hold both values.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.sports.events.SportEventsRepo;
import io.melsator.sdk.repository.sports.events.SportEventsRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideSportsEventsRepoFactory implements Factory<SportEventsRepo> {
  private final RepositoryModule module;

  /**
   * The implementation comes through a Provider, so it is not requested until get is called.
   */
  private final Provider<SportEventsRepoImpl> repoProvider;

  public RepositoryModule_ProvideSportsEventsRepoFactory(RepositoryModule module,
      Provider<SportEventsRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public SportEventsRepo get() {
    // No instance is cached here; every call reaches the provider and the module again.
    return provideSportsEventsRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideSportsEventsRepoFactory create(RepositoryModule module,
      Provider<SportEventsRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideSportsEventsRepoFactory(module, repoProvider);
  }

  public static SportEventsRepo provideSportsEventsRepo(RepositoryModule instance,
      SportEventsRepoImpl repo) {
    // Throws NullPointerException if the module returns null for the events repo.
    return Preconditions.checkNotNullFromProvides(instance.provideSportsEventsRepo(repo));
  }
}
