/*
 * Builds InviteStartViewModel instances for Dagger's dependency graph by holding three providers.
 * Each get() call asks every provider for a value and hands the three results to newInstance,
 * which calls the view model's constructor. create wraps the given providers in a new factory,
 * while newInstance lets callers pass ready dependencies directly.
 */
package io.melsator.sdk.invite;

import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;

import javax.inject.Provider;

public final class InviteStartViewModel_Factory implements Factory<InviteStartViewModel> {
  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public InviteStartViewModel_Factory(Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.sdkSettingsRepoProvider = sdkSettingsRepoProvider;
    this.sessionProvider = sessionProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public InviteStartViewModel get() {
    // Providers are queried on every call, so each get() returns a new view model. Whether the
    // dependencies themselves are shared depends on how their providers are bound.
    return newInstance(sdkSettingsRepoProvider.get(), sessionProvider.get(), coroutineDispatcherProvider.get());
  }

  public static InviteStartViewModel_Factory create(
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<SessionPrefImpl> sessionProvider, Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new InviteStartViewModel_Factory(sdkSettingsRepoProvider, sessionProvider, coroutineDispatcherProvider);
  }

  public static InviteStartViewModel newInstance(SdkSettingsRepo sdkSettingsRepo,
      SessionPrefImpl session, CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new InviteStartViewModel(sdkSettingsRepo, session, coroutineDispatcherProvider);
  }
}
