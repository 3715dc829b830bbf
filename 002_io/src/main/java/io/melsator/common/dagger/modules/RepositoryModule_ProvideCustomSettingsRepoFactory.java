/*
 * Exposes a CustomSettingsRepo: get takes a CustomSettingsRepoImpl from repoProvider and passes it
 * to RepositoryModule.provideCustomSettingsRepo, returning the result as the interface type. The
 * static helper follows the same path for callers that already hold the module and the
 * implementation.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.customsettings.CustomSettingsRepo;
import io.melsator.sdk.repository.customsettings.CustomSettingsRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideCustomSettingsRepoFactory implements Factory<CustomSettingsRepo> {
  private final RepositoryModule module;

  /**
   * The implementation comes through a Provider, so building it waits until get is called.
   */
  private final Provider<CustomSettingsRepoImpl> repoProvider;

  public RepositoryModule_ProvideCustomSettingsRepoFactory(RepositoryModule module,
      Provider<CustomSettingsRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public CustomSettingsRepo get() {
    // Every call looks the implementation up again; this factory holds no instance.
    return provideCustomSettingsRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideCustomSettingsRepoFactory create(RepositoryModule module,
      Provider<CustomSettingsRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideCustomSettingsRepoFactory(module, repoProvider);
  }

  public static CustomSettingsRepo provideCustomSettingsRepo(RepositoryModule instance,
      CustomSettingsRepoImpl repo) {
    // Throws NullPointerException if the module returns null for the settings repo.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomSettingsRepo(repo));
  }
}
