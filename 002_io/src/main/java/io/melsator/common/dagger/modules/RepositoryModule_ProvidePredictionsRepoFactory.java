/*
 * Exposes a PredictionsRepo by taking a PredictionsRepoImpl from repoProvider and passing it to
 * RepositoryModule.providePredictionsRepo. The value the module returns is handed out as the
 * interface type to anything that injects PredictionsRepo.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.predictions.PredictionsRepo;
import io.melsator.sdk.repository.predictions.PredictionsRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvidePredictionsRepoFactory implements Factory<PredictionsRepo> {
  private final RepositoryModule module;

  /**
   * The implementation is resolved lazily through this Provider, only when get runs.
   */
  private final Provider<PredictionsRepoImpl> repoProvider;

  public RepositoryModule_ProvidePredictionsRepoFactory(RepositoryModule module,
      Provider<PredictionsRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public PredictionsRepo get() {
    // Each call resolves the implementation afresh; nothing is kept between calls.
    return providePredictionsRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvidePredictionsRepoFactory create(RepositoryModule module,
      Provider<PredictionsRepoImpl> repoProvider) {
    return new RepositoryModule_ProvidePredictionsRepoFactory(module, repoProvider);
  }

  public static PredictionsRepo providePredictionsRepo(RepositoryModule instance,
      PredictionsRepoImpl repo) {
    // A null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePredictionsRepo(repo));
  }
}
