/*
 * Builds VoiceCallsViewModel instances by fetching a messaging repository, a session and a
 * scheduler provider from three stored providers and passing them to the view model's constructor.
 */
package io.melsator.sdk.calls;

import dagger.internal.Factory;

import io.melsator.common.scheduler.SchedulerProvider;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.repository.messaging.MessagingRepo;

import javax.inject.Provider;

public final class VoiceCallsViewModel_Factory implements Factory<VoiceCallsViewModel> {
  private final Provider<MessagingRepo> messageRepoProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  public VoiceCallsViewModel_Factory(Provider<MessagingRepo> messageRepoProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    this.messageRepoProvider = messageRepoProvider;
    this.sessionProvider = sessionProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Each call queries all three providers again and constructs a new view model. This factory
   * keeps no instance between calls.
   */
  @Override
  public VoiceCallsViewModel get() {
    return newInstance(messageRepoProvider.get(), sessionProvider.get(), schedulersProvider.get());
  }

  public static VoiceCallsViewModel_Factory create(Provider<MessagingRepo> messageRepoProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    return new VoiceCallsViewModel_Factory(messageRepoProvider, sessionProvider, schedulersProvider);
  }

  /**
   * Takes ready values instead of providers, so code that already holds the three dependencies can
   * build the view model without creating a factory object.
   */
  public static VoiceCallsViewModel newInstance(MessagingRepo messageRepo,
      SessionPrefImpl session, SchedulerProvider schedulers) {
    return new VoiceCallsViewModel(messageRepo, session, schedulers);
  }
}
