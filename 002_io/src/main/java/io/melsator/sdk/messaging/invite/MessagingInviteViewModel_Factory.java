/*
 * Produces MessagingInviteViewModel objects through Dagger by holding six providers and resolving
 * them only when get() runs. get() feeds the resolved values to the static newInstance, which
 * calls the view model constructor. Each get() call therefore creates a separate
 * MessagingInviteViewModel. Callers can obtain the factory through create or the constructor. They
 * can call newInstance directly when the dependencies are already in hand.
 */
package io.melsator.sdk.messaging.invite;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.usecases.ChatInviteUseCase;
import io.melsator.sdk.usecases.InviteContactsUseCase;
import io.melsator.sdk.usecases.InviteUseCase;
import io.melsator.sdk.usecases.NetworkConnectionUseCase;

import javax.inject.Provider;

@DaggerGenerated
public final class MessagingInviteViewModel_Factory implements Factory<MessagingInviteViewModel> {
  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  /**
   * Holds the InviteContactsUseCase under the name invitesContactUC, and the view model receives
   * it as its second argument.
   */
  private final Provider<InviteContactsUseCase> invitesContactUCProvider;

  /**
   * InviteUseCase here and ChatInviteUseCase below are distinct types held side by side. Both are
   * passed through, as the third and fourth arguments.
   */
  private final Provider<InviteUseCase> inviteUseCaseProvider;

  private final Provider<ChatInviteUseCase> chatInviteUseCaseProvider;

  private final Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public MessagingInviteViewModel_Factory(Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<InviteContactsUseCase> invitesContactUCProvider,
      Provider<InviteUseCase> inviteUseCaseProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.invitesContactUCProvider = invitesContactUCProvider;
    this.inviteUseCaseProvider = inviteUseCaseProvider;
    this.chatInviteUseCaseProvider = chatInviteUseCaseProvider;
    this.networkConnectionUseCaseProvider = networkConnectionUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MessagingInviteViewModel get() {
    // Analytics is resolved first and the dispatcher last, matching the parameter order of the
    // MessagingInviteViewModel constructor.
    return newInstance(analyticsRepoProvider.get(), invitesContactUCProvider.get(), inviteUseCaseProvider.get(), chatInviteUseCaseProvider.get(), networkConnectionUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static MessagingInviteViewModel_Factory create(
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<InviteContactsUseCase> invitesContactUCProvider,
      Provider<InviteUseCase> inviteUseCaseProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    // Returns a new factory on every call; nothing is cached.
    return new MessagingInviteViewModel_Factory(analyticsRepoProvider, invitesContactUCProvider, inviteUseCaseProvider, chatInviteUseCaseProvider, networkConnectionUseCaseProvider, dispatcherProvider);
  }

  public static MessagingInviteViewModel newInstance(AnalyticsRepo analyticsRepo,
      InviteContactsUseCase invitesContactUC, InviteUseCase inviteUseCase,
      ChatInviteUseCase chatInviteUseCase, NetworkConnectionUseCase networkConnectionUseCase,
      CoroutineDispatcherProvider dispatcherProvider) {
    // Passes its arguments to the constructor unchanged, with no null checks.
    return new MessagingInviteViewModel(analyticsRepo, invitesContactUC, inviteUseCase, chatInviteUseCase, networkConnectionUseCase, dispatcherProvider);
  }
}
