/*
 * Supplies InviteSuccessViewModel for dependency injection from nine providers, including an
 * Android Context alongside the repos, use cases, session and dispatcher provider. The factory
 * only stores the providers and resolves nothing until get. get reads every provider and forwards
 * the results to newInstance, which calls the constructor.
 */
package io.melsator.sdk.invite.success;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;
import io.melsator.sdk.repository.sports.events.SportEventsRepo;
import io.melsator.sdk.usecases.ChatInviteUseCase;
import io.melsator.sdk.usecases.InviteUseCase;

import javax.inject.Provider;

@DaggerGenerated
public final class InviteSuccessViewModel_Factory implements Factory<InviteSuccessViewModel> {
  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  private final Provider<SportEventsRepo> sportEventsRepoProvider;

  private final Provider<ChatInviteUseCase> chatInviteUseCaseProvider;

  private final Provider<InviteUseCase> inviteUseCaseProvider;

  private final Provider<MessagingRepo> messagingRepoProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  /**
   * The Context comes from a provider like every other dependency. Which Context the view model
   * keeps is decided by the injection graph, not here.
   */
  private final Provider<Context> contextProvider;

  /**
   * Parameters are stored as given, with no null checks. A null provider only fails later, when
   * get calls it.
   */
  public InviteSuccessViewModel_Factory(Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<SportEventsRepo> sportEventsRepoProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<InviteUseCase> inviteUseCaseProvider,
      Provider<MessagingRepo> messagingRepoProvider, Provider<Session> sessionProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<Context> contextProvider) {
    this.sdkSettingsRepoProvider = sdkSettingsRepoProvider;
    this.sportEventsRepoProvider = sportEventsRepoProvider;
    this.chatInviteUseCaseProvider = chatInviteUseCaseProvider;
    this.inviteUseCaseProvider = inviteUseCaseProvider;
    this.messagingRepoProvider = messagingRepoProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InviteSuccessViewModel get() {
    // Providers are read left to right in the constructor's parameter order. Each get call
    // resolves all nine again and builds a new view model.
    return newInstance(sdkSettingsRepoProvider.get(), sportEventsRepoProvider.get(), chatInviteUseCaseProvider.get(), inviteUseCaseProvider.get(), messagingRepoProvider.get(), sessionProvider.get(), analyticsRepoProvider.get(), coroutineDispatcherProvider.get(), contextProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same nine providers in the same order. Each
   * call returns a new factory.
   */
  public static InviteSuccessViewModel_Factory create(
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<SportEventsRepo> sportEventsRepoProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<InviteUseCase> inviteUseCaseProvider,
      Provider<MessagingRepo> messagingRepoProvider, Provider<Session> sessionProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<Context> contextProvider) {
    return new InviteSuccessViewModel_Factory(sdkSettingsRepoProvider, sportEventsRepoProvider, chatInviteUseCaseProvider, inviteUseCaseProvider, messagingRepoProvider, sessionProvider, analyticsRepoProvider, coroutineDispatcherProvider, contextProvider);
  }

  /**
   * Builds the view model from already-resolved dependencies without going through providers. The
   * argument order must match the view model constructor.
   */
  public static InviteSuccessViewModel newInstance(SdkSettingsRepo sdkSettingsRepo,
      SportEventsRepo sportEventsRepo, ChatInviteUseCase chatInviteUseCase,
      InviteUseCase inviteUseCase, MessagingRepo messagingRepo, Session session,
      AnalyticsRepo analyticsRepo, CoroutineDispatcherProvider coroutineDispatcherProvider,
      Context context) {
    return new InviteSuccessViewModel(sdkSettingsRepo, sportEventsRepo, chatInviteUseCase, inviteUseCase, messagingRepo, session, analyticsRepo, coroutineDispatcherProvider, context);
  }
}
