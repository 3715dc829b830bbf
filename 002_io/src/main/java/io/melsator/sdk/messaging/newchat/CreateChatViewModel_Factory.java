/*
 * Creates CreateChatViewModel from three dependencies: a MessagingRepo, a TinodeContactRepo and a
 * SchedulerProvider. The class holds one Provider per dependency. On every call, get() resolves
 * all three and forwards them to newInstance, which passes them to the constructor in the order
 * message repository, contact repository, schedulers.
 */
package io.melsator.sdk.messaging.newchat;

import dagger.internal.Factory;

import io.melsator.common.scheduler.SchedulerProvider;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

public final class CreateChatViewModel_Factory implements Factory<CreateChatViewModel> {
  private final Provider<MessagingRepo> messageRepoProvider;

  private final Provider<TinodeContactRepo> tinodeRepoProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  public CreateChatViewModel_Factory(Provider<MessagingRepo> messageRepoProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    this.messageRepoProvider = messageRepoProvider;
    this.tinodeRepoProvider = tinodeRepoProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static CreateChatViewModel_Factory create(Provider<MessagingRepo> messageRepoProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    return new CreateChatViewModel_Factory(messageRepoProvider, tinodeRepoProvider, schedulersProvider);
  }

  /**
   * Lets a caller build the view model directly from already resolved objects, bypassing the
   * Providers.
   */
  public static CreateChatViewModel newInstance(MessagingRepo messageRepo,
      TinodeContactRepo tinodeRepo, SchedulerProvider schedulersProvider) {
    return new CreateChatViewModel(messageRepo, tinodeRepo, schedulersProvider);
  }

  @Override
  public CreateChatViewModel get() {
    // Every call yields a new CreateChatViewModel, because newInstance always invokes the
    // constructor.
    return newInstance(messageRepoProvider.get(), tinodeRepoProvider.get(), schedulersProvider.get());
  }
}
