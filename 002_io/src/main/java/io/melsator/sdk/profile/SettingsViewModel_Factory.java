/*
 * Creates SettingsViewModel instances for Dagger. Both create and the public constructor just
 * record six providers. get() reads each provider once, in declaration order, and forwards the
 * values through newInstance to the view model constructor. newInstance also serves callers that
 * already hold the dependencies and need no providers. Because get() always ends in a new call,
 * each call returns a distinct view model; whether the dependencies are shared depends on how each
 * provider is bound.
 */
package io.melsator.sdk.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

/**
 * Dagger factory for SettingsViewModel. Keeping providers defers building its six dependencies
 * until get() is called.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  private final Provider<TinodeContactRepo> tinodeRepoProvider;

  // This is separate from tinodeRepoProvider: this one supplies the TinodeService and that one the
  // TinodeContactRepo, and the constructor takes both.
  private final Provider<TinodeService> tinodeProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProviderProvider;

  public SettingsViewModel_Factory(
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<TinodeService> tinodeProvider,
      Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProviderProvider) {
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.sdkSettingsRepoProvider = sdkSettingsRepoProvider;
    this.tinodeRepoProvider = tinodeRepoProvider;
    this.tinodeProvider = tinodeProvider;
    this.sessionProvider = sessionProvider;
    this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates these arguments left to right before the call. If any provider throws, the
    // providers after it are not read and no view model is built.
    return newInstance(analyticsRepoProvider.get(), sdkSettingsRepoProvider.get(), tinodeRepoProvider.get(), tinodeProvider.get(), sessionProvider.get(), coroutineDispatcherProviderProvider.get());
  }

  // A static alternative to the constructor that does no extra work, so both paths produce
  // equivalent factories.
  public static SettingsViewModel_Factory create(
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<TinodeService> tinodeProvider,
      Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProviderProvider) {
    return new SettingsViewModel_Factory(analyticsRepoProvider, sdkSettingsRepoProvider, tinodeRepoProvider, tinodeProvider, sessionProvider, coroutineDispatcherProviderProvider);
  }

  /**
   * The six parameter types all differ, so an argument order that no longer matches the
   * constructor fails to compile instead of silently swapping values.
   */
  public static SettingsViewModel newInstance(
      AnalyticsRepo analyticsRepo,
      SdkSettingsRepo sdkSettingsRepo,
      TinodeContactRepo tinodeRepo,
      TinodeService tinode,
      Session session,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new SettingsViewModel(analyticsRepo, sdkSettingsRepo, tinodeRepo, tinode, session, coroutineDispatcherProvider);
  }
}
