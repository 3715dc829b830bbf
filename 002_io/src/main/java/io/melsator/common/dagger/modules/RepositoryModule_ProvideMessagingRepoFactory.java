/*
 * Exposes a MessagingRepo: get pulls a MessagingRepoImpl from repoProvider and hands it to
 * RepositoryModule.provideMessagingRepo, returning the module's value under the interface type.
 * The static helper follows the same path without needing a Provider.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.repository.messaging.MessagingRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideMessagingRepoFactory implements Factory<MessagingRepo> {
  private final RepositoryModule module;

  /**
   * The implementation is held behind a Provider, so it is not obtained until get is called.
   */
  private final Provider<MessagingRepoImpl> repoProvider;

  public RepositoryModule_ProvideMessagingRepoFactory(RepositoryModule module,
      Provider<MessagingRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public MessagingRepo get() {
    // The provider is asked again on every call, and this factory stores no repo.
    return provideMessagingRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideMessagingRepoFactory create(RepositoryModule module,
      Provider<MessagingRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideMessagingRepoFactory(module, repoProvider);
  }

  public static MessagingRepo provideMessagingRepo(RepositoryModule instance,
      MessagingRepoImpl repo) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMessagingRepo(repo));
  }
}
