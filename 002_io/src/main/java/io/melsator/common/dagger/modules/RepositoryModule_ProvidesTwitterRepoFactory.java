/*
 * Provides a TwitterRepo by taking a TwitterRepoImpl from grpcRepoImplProvider, passing it to
 * RepositoryModule.providesTwitterRepo and refusing a null return.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.twitter.TwitterRepo;
import io.melsator.sdk.repository.twitter.TwitterRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvidesTwitterRepoFactory implements Factory<TwitterRepo> {
  private final RepositoryModule module;

  private final Provider<TwitterRepoImpl> grpcRepoImplProvider;

  public RepositoryModule_ProvidesTwitterRepoFactory(RepositoryModule module,
      Provider<TwitterRepoImpl> grpcRepoImplProvider) {
    this.module = module;
    this.grpcRepoImplProvider = grpcRepoImplProvider;
  }

  public static RepositoryModule_ProvidesTwitterRepoFactory create(RepositoryModule module,
      Provider<TwitterRepoImpl> grpcRepoImplProvider) {
    return new RepositoryModule_ProvidesTwitterRepoFactory(module, grpcRepoImplProvider);
  }

  /**
   * Callers that already hold a TwitterRepoImpl can use this static form. Like get(), it throws
   * NullPointerException if the module returns null.
   */
  public static TwitterRepo providesTwitterRepo(RepositoryModule instance,
      TwitterRepoImpl grpcRepoImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesTwitterRepo(grpcRepoImpl));
  }

  @Override
  public TwitterRepo get() {
    // The implementation is requested from its provider on every call; this factory does not cache
    // it.
    return providesTwitterRepo(module, grpcRepoImplProvider.get());
  }
}
