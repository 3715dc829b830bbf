package io.melsator.sdk.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

/**
 * Dagger factory for SettingsViewModel. Keeping providers defers building its five dependencies
 * until get() is called.
 */
@DaggerGenerated
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  private final Provider<TinodeContactRepo> tinodeRepoProvider;

  private final Provider<TinodeService> tinodeProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public SettingsViewModel_Factory(Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider, Provider<TinodeService> tinodeProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.sdkSettingsRepoProvider = sdkSettingsRepoProvider;
    this.tinodeRepoProvider = tinodeRepoProvider;
    this.tinodeProvider = tinodeProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Every call returns a new SettingsViewModel. Providers are read left to right, in the order
    // the constructor declares them.
    return newInstance(analyticsRepoProvider.get(), sdkSettingsRepoProvider.get(), tinodeRepoProvider.get(), tinodeProvider.get(), coroutineDispatcherProvider.get());
  }

  /**
   * Takes the same providers as the constructor and checks none of them, so a null provider fails
   * only when get() calls it.
   */
  public static SettingsViewModel_Factory create(
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider, Provider<TinodeService> tinodeProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new SettingsViewModel_Factory(analyticsRepoProvider, sdkSettingsRepoProvider, tinodeRepoProvider, tinodeProvider, coroutineDispatcherProvider);
  }

  /**
   * The five parameter types all differ, so an argument order that no longer matches the
   * constructor fails to compile instead of silently swapping values.
   */
  public static SettingsViewModel newInstance(AnalyticsRepo analyticsRepo,
      SdkSettingsRepo sdkSettingsRepo, TinodeContactRepo tinodeRepo, TinodeService tinode,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new SettingsViewModel(analyticsRepo, sdkSettingsRepo, tinodeRepo, tinode, coroutineDispatcherProvider);
  }
}
