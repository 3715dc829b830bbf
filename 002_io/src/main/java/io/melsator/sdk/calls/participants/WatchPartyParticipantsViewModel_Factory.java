package io.melsator.sdk.calls.participants;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.usecases.ChatInviteUseCase;
import io.melsator.sdk.usecases.WatchPartyUseCase;

import javax.inject.Provider;

/**
 * Factory for WatchPartyParticipantsViewModel. Its four dependencies are resolved afresh on each
 * get(), so every call produces a separate view model.
 */
@DaggerGenerated
public final class WatchPartyParticipantsViewModel_Factory implements Factory<WatchPartyParticipantsViewModel> {
  private final Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  private final Provider<ChatInviteUseCase> chatInviteUseCaseProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public WatchPartyParticipantsViewModel_Factory(
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider, Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.watchPartyUseCaseProvider = watchPartyUseCaseProvider;
    this.chatInviteUseCaseProvider = chatInviteUseCaseProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public WatchPartyParticipantsViewModel get() {
    return newInstance(watchPartyUseCaseProvider.get(), chatInviteUseCaseProvider.get(), sessionProvider.get(), dispatcherProvider.get());
  }

  /**
   * Only stores the providers, and none of them is called until get().
   */
  public static WatchPartyParticipantsViewModel_Factory create(
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider, Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new WatchPartyParticipantsViewModel_Factory(watchPartyUseCaseProvider, chatInviteUseCaseProvider, sessionProvider, dispatcherProvider);
  }

  /**
   * The argument order follows the WatchPartyParticipantsViewModel constructor. Keep it in step
   * with get() when dependencies change.
   */
  public static WatchPartyParticipantsViewModel newInstance(WatchPartyUseCase watchPartyUseCase,
      ChatInviteUseCase chatInviteUseCase, Session session,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new WatchPartyParticipantsViewModel(watchPartyUseCase, chatInviteUseCase, session, dispatcherProvider);
  }
}
