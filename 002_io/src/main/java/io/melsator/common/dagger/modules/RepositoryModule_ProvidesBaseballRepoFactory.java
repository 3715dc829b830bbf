/*
 * Gives Dagger a BaseballRepo. It feeds the BaseballRepoImpl from repoProvider into
 * RepositoryModule.providesBaseballRepo. create wraps a module and provider in a new factory, and
 * the static providesBaseballRepo method runs the same provision without a factory.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.sports.baseball.BaseballRepo;
import io.melsator.sdk.repository.sports.baseball.BaseballRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvidesBaseballRepoFactory implements Factory<BaseballRepo> {
  private final RepositoryModule module;

  private final Provider<BaseballRepoImpl> repoProvider;

  public RepositoryModule_ProvidesBaseballRepoFactory(RepositoryModule module,
      Provider<BaseballRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public BaseballRepo get() {
    // The factory keeps no result, so every get repeats both the provider lookup and the module
    // call.
    return providesBaseballRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvidesBaseballRepoFactory create(RepositoryModule module,
      Provider<BaseballRepoImpl> repoProvider) {
    return new RepositoryModule_ProvidesBaseballRepoFactory(module, repoProvider);
  }

  public static BaseballRepo providesBaseballRepo(RepositoryModule instance,
      BaseballRepoImpl repo) {
    // Dagger's null check rejects a null return from the module method with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesBaseballRepo(repo));
  }
}
