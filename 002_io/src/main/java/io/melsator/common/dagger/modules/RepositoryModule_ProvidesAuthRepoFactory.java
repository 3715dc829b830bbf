/*
 * Exposes an AuthRepo: get pulls an AuthRepoImpl from authRepoImplProvider and passes it to
 * RepositoryModule.providesAuthRepo, returning the result as the interface. AuthRepoImpl also
 * backs ExternalAuthRepo in RepositoryModule_ProvideExternalAuthRepoFactory, so whether both share
 * one instance depends on the providers supplied.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.auth.AuthRepo;
import io.melsator.sdk.repository.auth.AuthRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvidesAuthRepoFactory implements Factory<AuthRepo> {
  private final RepositoryModule module;

  /**
   * The implementation comes through a Provider, so it is not obtained until get is called.
   */
  private final Provider<AuthRepoImpl> authRepoImplProvider;

  public RepositoryModule_ProvidesAuthRepoFactory(RepositoryModule module,
      Provider<AuthRepoImpl> authRepoImplProvider) {
    this.module = module;
    this.authRepoImplProvider = authRepoImplProvider;
  }

  @Override
  public AuthRepo get() {
    // Nothing is cached; each call resolves the implementation again.
    return providesAuthRepo(module, authRepoImplProvider.get());
  }

  public static RepositoryModule_ProvidesAuthRepoFactory create(RepositoryModule module,
      Provider<AuthRepoImpl> authRepoImplProvider) {
    return new RepositoryModule_ProvidesAuthRepoFactory(module, authRepoImplProvider);
  }

  public static AuthRepo providesAuthRepo(RepositoryModule instance, AuthRepoImpl authRepoImpl) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesAuthRepo(authRepoImpl));
  }
}
