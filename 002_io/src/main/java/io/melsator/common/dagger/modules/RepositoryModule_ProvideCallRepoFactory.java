/*
 * Supplies the WatchPartyRepo binding by handing a WatchPartyRepoImpl, taken from the held
 * provider on each get call, to RepositoryModule.provideCallRepo and returning that method's
 * result.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.call.WatchPartyRepo;
import io.melsator.sdk.repository.call.WatchPartyRepoImpl;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCallRepoFactory implements Factory<WatchPartyRepo> {
  private final RepositoryModule module;

  private final Provider<WatchPartyRepoImpl> repoProvider;

  public RepositoryModule_ProvideCallRepoFactory(RepositoryModule module,
      Provider<WatchPartyRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public WatchPartyRepo get() {
    return provideCallRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideCallRepoFactory create(RepositoryModule module,
      Provider<WatchPartyRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideCallRepoFactory(module, repoProvider);
  }

  public static WatchPartyRepo provideCallRepo(RepositoryModule instance, WatchPartyRepoImpl repo) {
    // If the module method returns null, checkNotNull throws with this message, so callers never
    // receive a null WatchPartyRepo from this factory.
    return Preconditions.checkNotNull(instance.provideCallRepo(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
