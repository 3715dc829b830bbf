/*
 * Builds a ChatMessagesUseCase from a messaging repo provider and a dispatcher provider. Both are
 * stored at construction and resolved only in get(), which passes them to newInstance, the one
 * place the use case constructor is called.
 */
package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.messaging.MessagingRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class ChatMessagesUseCase_Factory implements Factory<ChatMessagesUseCase> {
  /**
   * Supplies the value passed as the constructor's repo argument.
   */
  private final Provider<MessagingRepo> repoProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public ChatMessagesUseCase_Factory(Provider<MessagingRepo> repoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ChatMessagesUseCase get() {
    // The repo is resolved first; if it throws, the dispatcher provider is not called and no use
    // case is built.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ChatMessagesUseCase_Factory create(Provider<MessagingRepo> repoProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new ChatMessagesUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static ChatMessagesUseCase newInstance(MessagingRepo repo,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new ChatMessagesUseCase(repo, coroutineDispatcherProvider);
  }
}
