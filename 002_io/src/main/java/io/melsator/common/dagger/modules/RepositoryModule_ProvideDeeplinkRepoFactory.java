/*
 * Supplies a DeepLinkRepo to the dependency graph by taking a DeepLinkRepoImpl from its provider
 * and passing it to the module's provideDeeplinkRepo method. The static create and
 * provideDeeplinkRepo methods let callers build the factory, or run the provision, without holding
 * an instance of this class.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.deeplink.DeepLinkRepo;
import io.melsator.sdk.repository.deeplink.DeepLinkRepoImpl;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDeeplinkRepoFactory implements Factory<DeepLinkRepo> {
  private final RepositoryModule module;

  private final Provider<DeepLinkRepoImpl> repoProvider;

  public RepositoryModule_ProvideDeeplinkRepoFactory(RepositoryModule module,
      Provider<DeepLinkRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public DeepLinkRepo get() {
    // A DeepLinkRepoImpl is requested on every get, so whether instances are reused depends on how
    // the provider is scoped.
    return provideDeeplinkRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideDeeplinkRepoFactory create(RepositoryModule module,
      Provider<DeepLinkRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideDeeplinkRepoFactory(module, repoProvider);
  }

  public static DeepLinkRepo provideDeeplinkRepo(RepositoryModule instance,
      DeepLinkRepoImpl repoImpl) {
    // A null from the module method fails here with this message instead of reaching an injection
    // site, because the provision is treated as non-@Nullable.
    return Preconditions.checkNotNull(instance.provideDeeplinkRepo(repoImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
