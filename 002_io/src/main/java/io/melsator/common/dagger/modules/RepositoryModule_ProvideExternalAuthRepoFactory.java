/*
 * Exposes an ExternalAuthRepo by passing an AuthRepoImpl from repoProvider to
 * RepositoryModule.provideExternalAuthRepo. The same AuthRepoImpl type also backs AuthRepo in
 * RepositoryModule_ProvidesAuthRepoFactory, so whether both interfaces share one instance depends
 * on the providers given to each create call.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.auth.AuthRepoImpl;
import io.melsator.sdk.repository.auth.ExternalAuthRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideExternalAuthRepoFactory implements Factory<ExternalAuthRepo> {
  private final RepositoryModule module;

  /**
   * The implementation comes through a Provider and is requested only when get runs.
   */
  private final Provider<AuthRepoImpl> repoProvider;

  public RepositoryModule_ProvideExternalAuthRepoFactory(RepositoryModule module,
      Provider<AuthRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public ExternalAuthRepo get() {
    // Nothing is cached here, so each call goes back to the provider and the module.
    return provideExternalAuthRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideExternalAuthRepoFactory create(RepositoryModule module,
      Provider<AuthRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideExternalAuthRepoFactory(module, repoProvider);
  }

  public static ExternalAuthRepo provideExternalAuthRepo(RepositoryModule instance,
      AuthRepoImpl repo) {
    // A null result is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideExternalAuthRepo(repo));
  }
}
