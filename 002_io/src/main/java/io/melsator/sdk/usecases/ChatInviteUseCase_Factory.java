package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.messaging.MessagingRepo;

import javax.inject.Provider;

/**
 * Builds a ChatInviteUseCase from four providers, and each get() constructs a new use case.
 * Whether repos or sessions are shared depends on how those providers are scoped.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatInviteUseCase_Factory implements Factory<ChatInviteUseCase> {
  private final Provider<MessagingRepo> messagingRepoProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<EventSessionProvider> eventSessionProviderProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProviderProvider;

  public ChatInviteUseCase_Factory(
      Provider<MessagingRepo> messagingRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<EventSessionProvider> eventSessionProviderProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.messagingRepoProvider = messagingRepoProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.eventSessionProviderProvider = eventSessionProviderProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public ChatInviteUseCase get() {
    // All four providers are resolved in this fixed order before construction. A provider that
    // throws stops the build, so no instance is returned and later providers are not called.
    return newInstance(messagingRepoProvider.get(), analyticsRepoProvider.get(), eventSessionProviderProvider.get(), dispatcherProviderProvider.get());
  }

  public static ChatInviteUseCase_Factory create(
      Provider<MessagingRepo> messagingRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<EventSessionProvider> eventSessionProviderProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new ChatInviteUseCase_Factory(messagingRepoProvider, analyticsRepoProvider, eventSessionProviderProvider, dispatcherProviderProvider);
  }

  /**
   * Positional mirror of the constructor, so parameter order must not drift.
   */
  public static ChatInviteUseCase newInstance(
      MessagingRepo messagingRepo,
      AnalyticsRepo analyticsRepo,
      EventSessionProvider eventSessionProvider,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new ChatInviteUseCase(messagingRepo, analyticsRepo, eventSessionProvider, dispatcherProvider);
  }
}
