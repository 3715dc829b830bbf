package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.common.session.PromoSession;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.messaging.MessagingRepo;

import javax.inject.Provider;

/**
 * Builds a ChatInviteUseCase from five providers, and each get() constructs a new use case.
 * Whether repos or sessions are shared depends on how those providers are scoped.
 */
@DaggerGenerated
public final class ChatInviteUseCase_Factory implements Factory<ChatInviteUseCase> {
  private final Provider<MessagingRepo> messagingRepoProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<PromoSession> promoSessionProvider;

  private final Provider<EventSessionProvider> eventSessionProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public ChatInviteUseCase_Factory(Provider<MessagingRepo> messagingRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<PromoSession> promoSessionProvider,
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.messagingRepoProvider = messagingRepoProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.promoSessionProvider = promoSessionProvider;
    this.eventSessionProvider = eventSessionProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ChatInviteUseCase get() {
    // All five providers are resolved in this fixed order before construction. A provider that
    // throws stops the build, so no instance is returned and later providers are not called.
    return newInstance(messagingRepoProvider.get(), analyticsRepoProvider.get(), promoSessionProvider.get(), eventSessionProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ChatInviteUseCase_Factory create(Provider<MessagingRepo> messagingRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<PromoSession> promoSessionProvider,
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    // Keeps references to the providers only. None is invoked here.
    return new ChatInviteUseCase_Factory(messagingRepoProvider, analyticsRepoProvider, promoSessionProvider, eventSessionProvider, coroutineDispatcherProvider);
  }

  /**
   * Positional mirror of the constructor, so parameter order must not drift.
   */
  public static ChatInviteUseCase newInstance(MessagingRepo messagingRepo,
      AnalyticsRepo analyticsRepo, PromoSession promoSession,
      EventSessionProvider eventSessionProvider,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new ChatInviteUseCase(messagingRepo, analyticsRepo, promoSession, eventSessionProvider, coroutineDispatcherProvider);
  }
}
