/*
 * Supplies InviteStartViewModel for dependency injection. The factory holds four providers. Each
 * get call reads the settings repo, session, dispatcher provider and analytics repo from them in
 * that order and passes them to newInstance, which calls the constructor. create and the public
 * constructor build the factory the same way, and newInstance can also be called directly with
 * ready-made dependencies.
 */
package io.melsator.sdk.invite.start;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class InviteStartViewModel_Factory implements Factory<InviteStartViewModel> {
  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  public InviteStartViewModel_Factory(Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.sdkSettingsRepoProvider = sdkSettingsRepoProvider;
    this.sessionProvider = sessionProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  @Override
  public InviteStartViewModel get() {
    // Each call asks all four providers again and builds a new view model. Whether this view model
    // shares a Session or a repo with others depends only on how those providers are scoped.
    return newInstance(sdkSettingsRepoProvider.get(), sessionProvider.get(), coroutineDispatcherProvider.get(), analyticsRepoProvider.get());
  }

  public static InviteStartViewModel_Factory create(
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider, Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    return new InviteStartViewModel_Factory(sdkSettingsRepoProvider, sessionProvider, coroutineDispatcherProvider, analyticsRepoProvider);
  }

  public static InviteStartViewModel newInstance(SdkSettingsRepo sdkSettingsRepo,
      Session session, CoroutineDispatcherProvider coroutineDispatcherProvider,
      AnalyticsRepo analyticsRepo) {
    return new InviteStartViewModel(sdkSettingsRepo, session, coroutineDispatcherProvider, analyticsRepo);
  }
}
