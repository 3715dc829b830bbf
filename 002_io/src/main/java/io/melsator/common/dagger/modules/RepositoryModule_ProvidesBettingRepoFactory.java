/*
 * Exposes a BettingRepo by taking a BettingRepoImpl from grpcRepoImplProvider and handing it to
 * RepositoryModule.providesBettingRepo. The module's value is returned under the interface type,
 * so injecting BettingRepo yields whatever the module builds from that implementation.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.betting.BettingRepo;
import io.melsator.sdk.repository.betting.BettingRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvidesBettingRepoFactory implements Factory<BettingRepo> {
  private final RepositoryModule module;

  /**
   * This provider supplies the BettingRepoImpl, which is resolved only when get runs.
   */
  private final Provider<BettingRepoImpl> grpcRepoImplProvider;

  public RepositoryModule_ProvidesBettingRepoFactory(RepositoryModule module,
      Provider<BettingRepoImpl> grpcRepoImplProvider) {
    this.module = module;
    this.grpcRepoImplProvider = grpcRepoImplProvider;
  }

  @Override
  public BettingRepo get() {
    // The implementation is looked up again on every call, and nothing is kept here.
    return providesBettingRepo(module, grpcRepoImplProvider.get());
  }

  public static RepositoryModule_ProvidesBettingRepoFactory create(RepositoryModule module,
      Provider<BettingRepoImpl> grpcRepoImplProvider) {
    return new RepositoryModule_ProvidesBettingRepoFactory(module, grpcRepoImplProvider);
  }

  public static BettingRepo providesBettingRepo(RepositoryModule instance,
      BettingRepoImpl grpcRepoImpl) {
    // A null from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesBettingRepo(grpcRepoImpl));
  }
}
