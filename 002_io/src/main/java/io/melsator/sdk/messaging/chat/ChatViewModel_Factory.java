/*
 * Builds ChatViewModel objects for Dagger from six stored providers, and none of them is resolved
 * until get() runs. Each get() pulls one value from every provider and passes them to newInstance,
 * which calls the ChatViewModel constructor. Every call therefore returns a new view model, though
 * a provider may hand back a shared dependency. The public constructor and create are equivalent
 * ways to obtain the factory.
 */
package io.melsator.sdk.messaging.chat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.usecases.ChatInviteUseCase;
import io.melsator.sdk.usecases.NetworkConnectionUseCase;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<MessagingRepo> messagingRepoProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<ChatInviteUseCase> chatInviteUseCaseProvider;

  private final Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider;

  // Despite its doubled name, this is a Provider that wraps a CoroutineDispatcherProvider, and
  // get() unwraps it by one level.
  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProviderProvider;

  public ChatViewModel_Factory(
      Provider<MessagingRepo> messagingRepoProvider,
      Provider<Session> sessionProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProviderProvider) {
    this.messagingRepoProvider = messagingRepoProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.chatInviteUseCaseProvider = chatInviteUseCaseProvider;
    this.networkConnectionUseCaseProvider = networkConnectionUseCaseProvider;
    this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider;
  }

  @Override
  public ChatViewModel get() {
    // Providers are resolved in the order of the ChatViewModel constructor's parameters. If any
    // provider throws, creation stops before a view model exists.
    return newInstance(messagingRepoProvider.get(), sessionProvider.get(), analyticsRepoProvider.get(), chatInviteUseCaseProvider.get(), networkConnectionUseCaseProvider.get(), coroutineDispatcherProviderProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<MessagingRepo> messagingRepoProvider,
      Provider<Session> sessionProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProviderProvider) {
    // Only wraps the constructor and caches nothing, so two calls give two independent factories.
    return new ChatViewModel_Factory(messagingRepoProvider, sessionProvider, analyticsRepoProvider, chatInviteUseCaseProvider, networkConnectionUseCaseProvider, coroutineDispatcherProviderProvider);
  }

  public static ChatViewModel newInstance(
      MessagingRepo messagingRepo,
      Session session,
      AnalyticsRepo analyticsRepo,
      ChatInviteUseCase chatInviteUseCase,
      NetworkConnectionUseCase networkConnectionUseCase,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    // Takes values that are already resolved and passes them on unchanged, with no checks.
    return new ChatViewModel(messagingRepo, session, analyticsRepo, chatInviteUseCase, networkConnectionUseCase, coroutineDispatcherProvider);
  }
}
