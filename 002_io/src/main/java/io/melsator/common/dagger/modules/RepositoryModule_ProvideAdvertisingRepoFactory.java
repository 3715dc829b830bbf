/*
 * Exposes an AdvertisingRepo: get pulls an AdvertisingRepoImpl from repoProvider and passes it to
 * RepositoryModule.provideAdvertisingRepo, whose result is returned under the interface type.
 * Consumers asking for AdvertisingRepo therefore get whatever the module returns for that
 * implementation.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.advertising.AdvertisingRepo;
import io.melsator.sdk.repository.advertising.AdvertisingRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideAdvertisingRepoFactory implements Factory<AdvertisingRepo> {
  private final RepositoryModule module;

  /**
   * The implementation comes through a Provider, so it is not obtained until get runs.
   */
  private final Provider<AdvertisingRepoImpl> repoProvider;

  public RepositoryModule_ProvideAdvertisingRepoFactory(RepositoryModule module,
      Provider<AdvertisingRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public AdvertisingRepo get() {
    // Each call asks repoProvider again, and no repo is cached here.
    return provideAdvertisingRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideAdvertisingRepoFactory create(RepositoryModule module,
      Provider<AdvertisingRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideAdvertisingRepoFactory(module, repoProvider);
  }

  public static AdvertisingRepo provideAdvertisingRepo(RepositoryModule instance,
      AdvertisingRepoImpl repo) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAdvertisingRepo(repo));
  }
}
