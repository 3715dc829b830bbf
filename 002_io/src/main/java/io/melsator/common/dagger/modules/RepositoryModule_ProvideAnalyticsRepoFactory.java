/*
 * Exposes an AnalyticsRepo by pulling an AnalyticsRepoImpl from repoProvider and passing it to
 * RepositoryModule.provideAnalyticsRepo. The returned value is typed as the interface, so
 * consumers never name the implementation directly.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.analytics.AnalyticsRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideAnalyticsRepoFactory implements Factory<AnalyticsRepo> {
  private final RepositoryModule module;

  /**
   * The implementation is resolved lazily through this Provider, only when get is called.
   */
  private final Provider<AnalyticsRepoImpl> repoProvider;

  public RepositoryModule_ProvideAnalyticsRepoFactory(RepositoryModule module,
      Provider<AnalyticsRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public AnalyticsRepo get() {
    // No result is kept, so repeated calls reach the provider and the module each time.
    return provideAnalyticsRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideAnalyticsRepoFactory create(RepositoryModule module,
      Provider<AnalyticsRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideAnalyticsRepoFactory(module, repoProvider);
  }

  public static AnalyticsRepo provideAnalyticsRepo(RepositoryModule instance,
      AnalyticsRepoImpl repo) {
    // A null from the module becomes a NullPointerException instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsRepo(repo));
  }
}
