/*
 * Builds ShareUseCase instances for Dagger from one provider for each constructor dependency: the
 * SDK settings repository, the custom settings and the session preferences. Each get call asks all
 * three providers for a value and passes the values to newInstance. Whether a dependency is shared
 * or fresh therefore depends on how its provider is scoped.
 */
package io.melsator.sdk.usecases;

import dagger.internal.Factory;

import io.melsator.common.session.SessionPrefImpl;
import io.melsator.common.settings.CustomSettings;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;

import javax.inject.Provider;

public final class ShareUseCase_Factory implements Factory<ShareUseCase> {
  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  private final Provider<CustomSettings> customSettingsProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  public ShareUseCase_Factory(Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<CustomSettings> customSettingsProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    this.sdkSettingsRepoProvider = sdkSettingsRepoProvider;
    this.customSettingsProvider = customSettingsProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ShareUseCase get() {
    // The providers are queried in constructor order on every call, and no instance is kept here.
    return newInstance(sdkSettingsRepoProvider.get(), customSettingsProvider.get(), sessionProvider.get());
  }

  /**
   * Only stores the three providers in a new factory.
   */
  public static ShareUseCase_Factory create(
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<CustomSettings> customSettingsProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    return new ShareUseCase_Factory(sdkSettingsRepoProvider, customSettingsProvider, sessionProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the use case without wrapping
   * them in providers.
   */
  public static ShareUseCase newInstance(SdkSettingsRepo sdkSettingsRepo,
      CustomSettings customSettings, SessionPrefImpl session) {
    return new ShareUseCase(sdkSettingsRepo, customSettings, session);
  }
}
