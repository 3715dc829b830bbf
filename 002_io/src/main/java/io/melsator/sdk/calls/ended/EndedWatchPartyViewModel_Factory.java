package io.melsator.sdk.calls.ended;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;
import io.melsator.sdk.usecases.ChatInviteUseCase;

import javax.inject.Provider;

/**
 * Factory for EndedWatchPartyViewModel. Each get() resolves all six providers and builds a fresh
 * view model, and nothing is cached here.
 */
@DaggerGenerated
public final class EndedWatchPartyViewModel_Factory implements Factory<EndedWatchPartyViewModel> {
  private final Provider<EventSessionProvider> eventSessionProvider;

  private final Provider<ChatInviteUseCase> chatInviteUseCaseProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<MessagingRepo> messagingRepoProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public EndedWatchPartyViewModel_Factory(Provider<EventSessionProvider> eventSessionProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<MessagingRepo> messagingRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.eventSessionProvider = eventSessionProvider;
    this.chatInviteUseCaseProvider = chatInviteUseCaseProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.messagingRepoProvider = messagingRepoProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EndedWatchPartyViewModel get() {
    // Providers are resolved in constructor order, and the first one that throws aborts creation.
    // The view model receives the EventSessionProvider object itself, so reading the current event
    // session is left to it.
    return newInstance(eventSessionProvider.get(), chatInviteUseCaseProvider.get(), analyticsRepoProvider.get(), messagingRepoProvider.get(), tinodeContactRepoProvider.get(), dispatcherProvider.get());
  }

  public static EndedWatchPartyViewModel_Factory create(
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<MessagingRepo> messagingRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new EndedWatchPartyViewModel_Factory(eventSessionProvider, chatInviteUseCaseProvider, analyticsRepoProvider, messagingRepoProvider, tinodeContactRepoProvider, dispatcherProvider);
  }

  /**
   * The argument order follows the EndedWatchPartyViewModel constructor. Any change there must be
   * repeated here, in get() and in both factory constructors.
   */
  public static EndedWatchPartyViewModel newInstance(EventSessionProvider eventSessionProvider,
      ChatInviteUseCase chatInviteUseCase, AnalyticsRepo analyticsRepo,
      MessagingRepo messagingRepo, TinodeContactRepo tinodeContactRepo,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new EndedWatchPartyViewModel(eventSessionProvider, chatInviteUseCase, analyticsRepo, messagingRepo, tinodeContactRepo, dispatcherProvider);
  }
}
