/*
 * Dagger factory that supplies a TbitsAuthRepo. Each get() takes an AuthRepoImpl from
 * repoProvider, passes it to the module's provideTbitsAuthRepo, and rejects a null result.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.auth.AuthRepoImpl;
import io.melsator.sdk.repository.auth.TbitsAuthRepo;

import javax.inject.Provider;

public final class RepositoryModule_ProvideTbitsAuthRepoFactory implements Factory<TbitsAuthRepo> {
  private final RepositoryModule module;

  private final Provider<AuthRepoImpl> repoProvider;

  public RepositoryModule_ProvideTbitsAuthRepoFactory(RepositoryModule module,
      Provider<AuthRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public TbitsAuthRepo get() {
    // The AuthRepoImpl is obtained only when get() runs, not when the factory is built, so the
    // provider decides whether each call receives a new or shared instance.
    return provideTbitsAuthRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideTbitsAuthRepoFactory create(RepositoryModule module,
      Provider<AuthRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideTbitsAuthRepoFactory(module, repoProvider);
  }

  public static TbitsAuthRepo provideTbitsAuthRepo(RepositoryModule instance, AuthRepoImpl repo) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null, so get() never yields null.
    return Preconditions.checkNotNull(instance.provideTbitsAuthRepo(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
