/*
 * Gives Dagger a HockeyRepo. It passes the HockeyRepoImpl from repoProvider to
 * RepositoryModule.providesHockeyRepo. The static create and providesHockeyRepo methods let
 * callers construct the factory or run the provision directly.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.sports.hockey.HockeyRepo;
import io.melsator.sdk.repository.sports.hockey.HockeyRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvidesHockeyRepoFactory implements Factory<HockeyRepo> {
  private final RepositoryModule module;

  private final Provider<HockeyRepoImpl> repoProvider;

  public RepositoryModule_ProvidesHockeyRepoFactory(RepositoryModule module,
      Provider<HockeyRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public HockeyRepo get() {
    // Each get repeats the provider lookup and the module call, because nothing is stored between
    // calls.
    return providesHockeyRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvidesHockeyRepoFactory create(RepositoryModule module,
      Provider<HockeyRepoImpl> repoProvider) {
    return new RepositoryModule_ProvidesHockeyRepoFactory(module, repoProvider);
  }

  public static HockeyRepo providesHockeyRepo(RepositoryModule instance, HockeyRepoImpl repo) {
    // Throws NullPointerException when the module method returns null, so a null HockeyRepo never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesHockeyRepo(repo));
  }
}
