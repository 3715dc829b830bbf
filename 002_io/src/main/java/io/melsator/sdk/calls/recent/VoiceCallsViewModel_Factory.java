/*
 * Builds VoiceCallsViewModel from a messaging repo, the app database, user-choice storage, session
 * preferences and a scheduler provider. get pulls one instance from each of the five stored
 * providers and hands them, in constructor order, to newInstance. No view model is cached, so each
 * get yields a new one that shares whatever scoped dependencies the providers return.
 */
package io.melsator.sdk.calls.recent;

import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.scheduler.SchedulerProvider;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.common.session.UserChoiceStorage;
import io.melsator.sdk.repository.messaging.MessagingRepo;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoiceCallsViewModel_Factory implements Factory<VoiceCallsViewModel> {
  private final Provider<MessagingRepo> messageRepoProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<UserChoiceStorage> userChoiceProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  public VoiceCallsViewModel_Factory(Provider<MessagingRepo> messageRepoProvider,
      Provider<AppDatabase> databaseProvider, Provider<UserChoiceStorage> userChoiceProvider,
      Provider<SessionPrefImpl> sessionProvider, Provider<SchedulerProvider> schedulersProvider) {
    this.messageRepoProvider = messageRepoProvider;
    this.databaseProvider = databaseProvider;
    this.userChoiceProvider = userChoiceProvider;
    this.sessionProvider = sessionProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public VoiceCallsViewModel get() {
    // A failure in any provider propagates out of get before the constructor runs, so no partly
    // built view model is produced.
    return newInstance(messageRepoProvider.get(), databaseProvider.get(), userChoiceProvider.get(), sessionProvider.get(), schedulersProvider.get());
  }

  public static VoiceCallsViewModel_Factory create(Provider<MessagingRepo> messageRepoProvider,
      Provider<AppDatabase> databaseProvider, Provider<UserChoiceStorage> userChoiceProvider,
      Provider<SessionPrefImpl> sessionProvider, Provider<SchedulerProvider> schedulersProvider) {
    return new VoiceCallsViewModel_Factory(messageRepoProvider, databaseProvider, userChoiceProvider, sessionProvider, schedulersProvider);
  }

  // Static so a caller holding the five dependencies directly can construct the view model without
  // providers.
  public static VoiceCallsViewModel newInstance(MessagingRepo messageRepo, AppDatabase database,
      UserChoiceStorage userChoice, SessionPrefImpl session, SchedulerProvider schedulers) {
    return new VoiceCallsViewModel(messageRepo, database, userChoice, session, schedulers);
  }
}
