/*
 * Supplies a BasketballRepo to Dagger. It takes a BasketballRepoImpl from repoProvider and passes
 * it to RepositoryModule.provideBasketballRepo. The static create method builds the factory, and
 * the static provideBasketballRepo method runs the provision directly.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.sports.basketball.BasketballRepo;
import io.melsator.sdk.repository.sports.basketball.BasketballRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideBasketballRepoFactory implements Factory<BasketballRepo> {
  private final RepositoryModule module;

  private final Provider<BasketballRepoImpl> repoProvider;

  public RepositoryModule_ProvideBasketballRepoFactory(RepositoryModule module,
      Provider<BasketballRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public BasketballRepo get() {
    // Nothing is cached here, so each get asks repoProvider again and calls the module method
    // again.
    return provideBasketballRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideBasketballRepoFactory create(RepositoryModule module,
      Provider<BasketballRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideBasketballRepoFactory(module, repoProvider);
  }

  public static BasketballRepo provideBasketballRepo(RepositoryModule instance,
      BasketballRepoImpl repo) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideBasketballRepo(repo));
  }
}
