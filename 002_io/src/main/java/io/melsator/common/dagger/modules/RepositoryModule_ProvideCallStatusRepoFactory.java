/*
 * Supplies the CallStatusRepo interface to Dagger by asking RepositoryModule to convert a
 * CallStatusRepoImpl into it. Each get() call pulls an implementation from the provider and passes
 * it through the static provideCallStatusRepo. That method rejects a null return from the module,
 * so consumers never receive null.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.callstatus.CallStatusRepo;
import io.melsator.sdk.repository.callstatus.CallStatusRepoImpl;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCallStatusRepoFactory implements Factory<CallStatusRepo> {
  private final RepositoryModule module;

  private final Provider<CallStatusRepoImpl> repoProvider;

  public RepositoryModule_ProvideCallStatusRepoFactory(RepositoryModule module,
      Provider<CallStatusRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  public static RepositoryModule_ProvideCallStatusRepoFactory create(RepositoryModule module,
      Provider<CallStatusRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideCallStatusRepoFactory(module, repoProvider);
  }

  /**
   * Static, so a caller that already holds the module and the implementation can use it without a
   * factory instance. A null return from the module throws NullPointerException with the given
   * message.
   */
  public static CallStatusRepo provideCallStatusRepo(RepositoryModule module,
      CallStatusRepoImpl repo) {
    return Preconditions.checkNotNull(module.provideCallStatusRepo(repo),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CallStatusRepo get() {
    return provideCallStatusRepo(module, repoProvider.get());
  }
}
