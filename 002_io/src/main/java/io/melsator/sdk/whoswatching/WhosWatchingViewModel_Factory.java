package io.melsator.sdk.whoswatching;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.usecases.ChatInviteUseCase;
import io.melsator.sdk.usecases.InviteContactsUseCase;
import io.melsator.sdk.usecases.InviteUseCase;
import io.melsator.sdk.usecases.WatchPartyUseCase;

import javax.inject.Provider;

/**
 * Builds a WhosWatchingViewModel from seven dependencies, four of which are use cases. One of
 * them, WatchPartyUseCase, comes from a factory that builds a new instance on each call, so
 * creating a view model here can also create new use cases.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WhosWatchingViewModel_Factory implements Factory<WhosWatchingViewModel> {
  private final Provider<Session> sessionProvider;

  private final Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  private final Provider<InviteContactsUseCase> invitesContactUCProvider;

  private final Provider<InviteUseCase> inviteUseCaseProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  private final Provider<ChatInviteUseCase> chatInviteUseCaseProvider;

  public WhosWatchingViewModel_Factory(Provider<Session> sessionProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<InviteContactsUseCase> invitesContactUCProvider,
      Provider<InviteUseCase> inviteUseCaseProvider, Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider) {
    this.sessionProvider = sessionProvider;
    this.watchPartyUseCaseProvider = watchPartyUseCaseProvider;
    this.invitesContactUCProvider = invitesContactUCProvider;
    this.inviteUseCaseProvider = inviteUseCaseProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.chatInviteUseCaseProvider = chatInviteUseCaseProvider;
  }

  @Override
  public WhosWatchingViewModel get() {
    // Argument order matches the view model constructor: session, watch party, contact invites,
    // invites, analytics, dispatcher, chat invites. The three invite use cases are distinct types,
    // so swapping them would not compile.
    return newInstance(sessionProvider.get(), watchPartyUseCaseProvider.get(), invitesContactUCProvider.get(), inviteUseCaseProvider.get(), analyticsRepoProvider.get(), dispatcherProvider.get(), chatInviteUseCaseProvider.get());
  }

  public static WhosWatchingViewModel_Factory create(Provider<Session> sessionProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<InviteContactsUseCase> invitesContactUCProvider,
      Provider<InviteUseCase> inviteUseCaseProvider, Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider) {
    return new WhosWatchingViewModel_Factory(sessionProvider, watchPartyUseCaseProvider, invitesContactUCProvider, inviteUseCaseProvider, analyticsRepoProvider, dispatcherProvider, chatInviteUseCaseProvider);
  }

  // Takes resolved instances directly. create() with providers is the path used for injection.
  public static WhosWatchingViewModel newInstance(Session session,
      WatchPartyUseCase watchPartyUseCase, InviteContactsUseCase invitesContactUC,
      InviteUseCase inviteUseCase, AnalyticsRepo analyticsRepo,
      CoroutineDispatcherProvider dispatcherProvider, ChatInviteUseCase chatInviteUseCase) {
    return new WhosWatchingViewModel(session, watchPartyUseCase, invitesContactUC, inviteUseCase, analyticsRepo, dispatcherProvider, chatInviteUseCase);
  }
}
