/*
 * Exposes a WatchPartyRepo by passing a WatchPartyRepoImpl from repoProvider to
 * RepositoryModule.provideWatchPartyRepo. The module's return value is handed out as the interface
 * type, and get and the static helper share that single path.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.watchparty.WatchPartyRepo;
import io.melsator.sdk.repository.watchparty.WatchPartyRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideWatchPartyRepoFactory implements Factory<WatchPartyRepo> {
  private final RepositoryModule module;

  /**
   * The implementation is held behind a Provider and resolved only when get runs.
   */
  private final Provider<WatchPartyRepoImpl> repoProvider;

  public RepositoryModule_ProvideWatchPartyRepoFactory(RepositoryModule module,
      Provider<WatchPartyRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public WatchPartyRepo get() {
    // Every call asks the provider again, so this factory holds no repo of its own.
    return provideWatchPartyRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideWatchPartyRepoFactory create(RepositoryModule module,
      Provider<WatchPartyRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideWatchPartyRepoFactory(module, repoProvider);
  }

  public static WatchPartyRepo provideWatchPartyRepo(RepositoryModule instance,
      WatchPartyRepoImpl repo) {
    // A null from the module becomes a NullPointerException rather than a null dependency.
    return Preconditions.checkNotNullFromProvides(instance.provideWatchPartyRepo(repo));
  }
}
