/*
 * Builds InviteSuccessViewModel instances for Dagger's dependency graph from nine providers:
 * settings, sport events, invite, chat-invite and wave use cases, the session, custom settings,
 * analytics and coroutine dispatchers. Each get() call draws one value from every provider and
 * passes them to newInstance, which forwards them to the view model's constructor in the same
 * order. create is a static alternative to the constructor, and newInstance lets callers skip the
 * providers and pass dependencies directly.
 */
package io.melsator.sdk.invite;

import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.common.settings.CustomSettings;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;
import io.melsator.sdk.repository.sports.events.SportEventsRepo;
import io.melsator.sdk.usecases.ChatInviteUseCase;
import io.melsator.sdk.usecases.InviteUseCase;
import io.melsator.sdk.usecases.WaveUseCase;

import javax.inject.Provider;

public final class InviteSuccessViewModel_Factory implements Factory<InviteSuccessViewModel> {
  /**
   * There is one provider per constructor dependency, and the field order matches the
   * constructor's parameter order.
   */
  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  private final Provider<SportEventsRepo> sportEventsRepoProvider;

  private final Provider<ChatInviteUseCase> chatInviteUseCaseProvider;

  private final Provider<InviteUseCase> inviteUseCaseProvider;

  private final Provider<WaveUseCase> waveUseCaseProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<CustomSettings> customSettingsProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  /**
   * Providers are only stored here, and none is asked for a value until get() runs.
   */
  public InviteSuccessViewModel_Factory(Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<SportEventsRepo> sportEventsRepoProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<InviteUseCase> inviteUseCaseProvider, Provider<WaveUseCase> waveUseCaseProvider,
      Provider<SessionPrefImpl> sessionProvider, Provider<CustomSettings> customSettingsProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.sdkSettingsRepoProvider = sdkSettingsRepoProvider;
    this.sportEventsRepoProvider = sportEventsRepoProvider;
    this.chatInviteUseCaseProvider = chatInviteUseCaseProvider;
    this.inviteUseCaseProvider = inviteUseCaseProvider;
    this.waveUseCaseProvider = waveUseCaseProvider;
    this.sessionProvider = sessionProvider;
    this.customSettingsProvider = customSettingsProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public InviteSuccessViewModel get() {
    // Java evaluates the arguments left to right in constructor order on each call, so every call
    // returns a new view model. A provider that throws stops construction before the constructor
    // runs.
    return newInstance(sdkSettingsRepoProvider.get(), sportEventsRepoProvider.get(), chatInviteUseCaseProvider.get(), inviteUseCaseProvider.get(), waveUseCaseProvider.get(), sessionProvider.get(), customSettingsProvider.get(), analyticsRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  /**
   * Takes the same nine providers as the constructor, in the same order, and simply delegates to
   * it.
   */
  public static InviteSuccessViewModel_Factory create(
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<SportEventsRepo> sportEventsRepoProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<InviteUseCase> inviteUseCaseProvider, Provider<WaveUseCase> waveUseCaseProvider,
      Provider<SessionPrefImpl> sessionProvider, Provider<CustomSettings> customSettingsProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new InviteSuccessViewModel_Factory(sdkSettingsRepoProvider, sportEventsRepoProvider, chatInviteUseCaseProvider, inviteUseCaseProvider, waveUseCaseProvider, sessionProvider, customSettingsProvider, analyticsRepoProvider, coroutineDispatcherProvider);
  }

  /**
   * Each argument is passed through unchanged in the constructor's order. Since all nine types
   * differ, a mismatch with InviteSuccessViewModel's constructor shows up as a compile error
   * rather than a miswiring.
   */
  public static InviteSuccessViewModel newInstance(SdkSettingsRepo sdkSettingsRepo,
      SportEventsRepo sportEventsRepo, ChatInviteUseCase chatInviteUseCase,
      InviteUseCase inviteUseCase, WaveUseCase waveUseCase, SessionPrefImpl session,
      CustomSettings customSettings, AnalyticsRepo analyticsRepo,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new InviteSuccessViewModel(sdkSettingsRepo, sportEventsRepo, chatInviteUseCase, inviteUseCase, waveUseCase, session, customSettings, analyticsRepo, coroutineDispatcherProvider);
  }
}
