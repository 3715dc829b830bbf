/*
 * Builds ChatViewModel for Dagger: get() resolves a SchedulerProvider and a MessagingRepo from
 * their Providers and passes them to newInstance, which calls the constructor with the schedulers
 * first and the repository second.
 */
package io.melsator.sdk.messaging;

import dagger.internal.Factory;

import io.melsator.common.scheduler.SchedulerProvider;
import io.melsator.sdk.repository.messaging.MessagingRepo;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<MessagingRepo> repoProvider;

  public ChatViewModel_Factory(Provider<SchedulerProvider> schedulersProvider,
      Provider<MessagingRepo> repoProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repoProvider = repoProvider;
  }

  public static ChatViewModel_Factory create(Provider<SchedulerProvider> schedulersProvider,
      Provider<MessagingRepo> repoProvider) {
    return new ChatViewModel_Factory(schedulersProvider, repoProvider);
  }

  /**
   * Static entry point for callers that already hold both objects. get() goes through it as well,
   * so construction happens in only one place.
   */
  public static ChatViewModel newInstance(SchedulerProvider schedulersProvider,
      MessagingRepo repo) {
    return new ChatViewModel(schedulersProvider, repo);
  }

  @Override
  public ChatViewModel get() {
    return newInstance(schedulersProvider.get(), repoProvider.get());
  }
}
