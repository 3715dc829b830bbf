/*
 * Produces an SdkSettingsRepo for the graph. It resolves SdkSettingsRepoImpl through its provider
 * and forwards it to RepositoryModule.providesSdkSettingsRepo, whose result must not be null.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvidesSdkSettingsRepoFactory implements Factory<SdkSettingsRepo> {
  private final RepositoryModule module;

  private final Provider<SdkSettingsRepoImpl> sdkSettingsRepoImplProvider;

  public RepositoryModule_ProvidesSdkSettingsRepoFactory(RepositoryModule module,
      Provider<SdkSettingsRepoImpl> sdkSettingsRepoImplProvider) {
    this.module = module;
    this.sdkSettingsRepoImplProvider = sdkSettingsRepoImplProvider;
  }

  /**
   * Creating the factory stores the module and the provider unchanged; nothing is resolved until
   * get() runs.
   */
  public static RepositoryModule_ProvidesSdkSettingsRepoFactory create(RepositoryModule module,
      Provider<SdkSettingsRepoImpl> sdkSettingsRepoImplProvider) {
    return new RepositoryModule_ProvidesSdkSettingsRepoFactory(module, sdkSettingsRepoImplProvider);
  }

  public static SdkSettingsRepo providesSdkSettingsRepo(RepositoryModule instance,
      SdkSettingsRepoImpl sdkSettingsRepoImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesSdkSettingsRepo(sdkSettingsRepoImpl));
  }

  @Override
  public SdkSettingsRepo get() {
    // The implementation is resolved before the module method runs, so an exception while building
    // SdkSettingsRepoImpl ends the call before the module is reached.
    return providesSdkSettingsRepo(module, sdkSettingsRepoImplProvider.get());
  }
}
