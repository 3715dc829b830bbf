package io.melsator.sdk.calls.recent;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.usecases.ChatInviteUseCase;
import io.melsator.sdk.usecases.InviteContactsUseCase;
import io.melsator.sdk.usecases.WatchPartyUseCase;

import javax.inject.Provider;

/**
 * Factory for WatchPartyRecentViewModel. Each get() asks all seven providers and constructs a new
 * view model, and the factory itself holds no instance between calls.
 */
@DaggerGenerated
public final class WatchPartyRecentViewModel_Factory implements Factory<WatchPartyRecentViewModel> {
  private final Provider<InviteContactsUseCase> invitesContactUCProvider;

  private final Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  private final Provider<ChatInviteUseCase> chatInviteUseCaseProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<Session> sessionProvider;

  public WatchPartyRecentViewModel_Factory(
      Provider<InviteContactsUseCase> invitesContactUCProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider, Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<Session> sessionProvider) {
    this.invitesContactUCProvider = invitesContactUCProvider;
    this.watchPartyUseCaseProvider = watchPartyUseCaseProvider;
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.chatInviteUseCaseProvider = chatInviteUseCaseProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public WatchPartyRecentViewModel get() {
    // The order must match the constructor, not the sibling factories. Here Context comes third
    // and Session last, and invitesContactUCProvider supplies the InviteContactsUseCase argument.
    return newInstance(invitesContactUCProvider.get(), watchPartyUseCaseProvider.get(), contextProvider.get(), dispatcherProvider.get(), chatInviteUseCaseProvider.get(), analyticsRepoProvider.get(), sessionProvider.get());
  }

  public static WatchPartyRecentViewModel_Factory create(
      Provider<InviteContactsUseCase> invitesContactUCProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider, Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<Session> sessionProvider) {
    return new WatchPartyRecentViewModel_Factory(invitesContactUCProvider, watchPartyUseCaseProvider, contextProvider, dispatcherProvider, chatInviteUseCaseProvider, analyticsRepoProvider, sessionProvider);
  }

  /**
   * The parameter list must stay aligned with the WatchPartyRecentViewModel constructor. A change
   * means updating the fields, both constructors, create() and get() together.
   */
  public static WatchPartyRecentViewModel newInstance(InviteContactsUseCase invitesContactUC,
      WatchPartyUseCase watchPartyUseCase, Context context,
      CoroutineDispatcherProvider dispatcherProvider, ChatInviteUseCase chatInviteUseCase,
      AnalyticsRepo analyticsRepo, Session session) {
    return new WatchPartyRecentViewModel(invitesContactUC, watchPartyUseCase, context, dispatcherProvider, chatInviteUseCase, analyticsRepo, session);
  }
}
