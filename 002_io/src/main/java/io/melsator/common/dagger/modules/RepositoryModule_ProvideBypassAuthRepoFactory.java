/*
 * Supplies a BypassAuthRepo to Dagger. It hands the AuthRepoImpl from repoProvider to
 * RepositoryModule.provideBypassAuthRepo, which returns the BypassAuthRepo type. The two static
 * methods let callers build the factory or run the provision without one.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.auth.AuthRepoImpl;
import io.melsator.sdk.repository.auth.BypassAuthRepo;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideBypassAuthRepoFactory implements Factory<BypassAuthRepo> {
  private final RepositoryModule module;

  private final Provider<AuthRepoImpl> repoProvider;

  public RepositoryModule_ProvideBypassAuthRepoFactory(RepositoryModule module,
      Provider<AuthRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public BypassAuthRepo get() {
    // Every get fetches a new value from repoProvider and calls the module again, with no caching
    // in the factory.
    return provideBypassAuthRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideBypassAuthRepoFactory create(RepositoryModule module,
      Provider<AuthRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideBypassAuthRepoFactory(module, repoProvider);
  }

  public static BypassAuthRepo provideBypassAuthRepo(RepositoryModule instance, AuthRepoImpl repo) {
    // A null result from the module method becomes a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideBypassAuthRepo(repo));
  }
}
