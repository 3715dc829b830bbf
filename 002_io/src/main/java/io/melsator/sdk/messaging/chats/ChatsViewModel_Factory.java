/*
 * Dagger factory for ChatsViewModel: the constructor only stores the providers. get() resolves
 * each provider in turn and hands the results to newInstance, which constructs the view model.
 * Because newInstance always uses new, each get() returns a fresh ChatsViewModel. Whether the
 * dependencies inside it are shared depends on the providers.
 */
package io.melsator.sdk.messaging.chats;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;
import io.melsator.sdk.usecases.InviteUseCase;

import javax.inject.Provider;

@DaggerGenerated
public final class ChatsViewModel_Factory implements Factory<ChatsViewModel> {
  private final Provider<MessagingRepo> messageRepoProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<InviteUseCase> inviteUseCaseProvider;

  /**
   * This Provider wraps a CoroutineDispatcherProvider, and get() unwraps it once before passing it
   * on as the fifth constructor argument.
   */
  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  private final Provider<Session> sessionProvider;

  public ChatsViewModel_Factory(Provider<MessagingRepo> messageRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<InviteUseCase> inviteUseCaseProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider,
      Provider<Session> sessionProvider) {
    this.messageRepoProvider = messageRepoProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.inviteUseCaseProvider = inviteUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ChatsViewModel get() {
    // Each provider is resolved once per call, in constructor-parameter order, so the session is
    // obtained last.
    return newInstance(messageRepoProvider.get(), tinodeContactRepoProvider.get(), analyticsRepoProvider.get(), inviteUseCaseProvider.get(), dispatcherProvider.get(), sessionProvider.get());
  }

  public static ChatsViewModel_Factory create(Provider<MessagingRepo> messageRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<InviteUseCase> inviteUseCaseProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider,
      Provider<Session> sessionProvider) {
    // Plain wrapper around the constructor, with no caching.
    return new ChatsViewModel_Factory(messageRepoProvider, tinodeContactRepoProvider, analyticsRepoProvider, inviteUseCaseProvider, dispatcherProvider, sessionProvider);
  }

  public static ChatsViewModel newInstance(MessagingRepo messageRepo,
      TinodeContactRepo tinodeContactRepo, AnalyticsRepo analyticsRepo,
      InviteUseCase inviteUseCase, CoroutineDispatcherProvider dispatcherProvider, Session session) {
    // Forwards already-resolved values unchanged, so a caller holding these dependencies can build
    // the view model without providers.
    return new ChatsViewModel(messageRepo, tinodeContactRepo, analyticsRepo, inviteUseCase, dispatcherProvider, session);
  }
}
