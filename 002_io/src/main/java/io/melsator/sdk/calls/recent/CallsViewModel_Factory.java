/*
 * Builds CallsViewModel instances from eight providers: messaging, watch-party calls, the
 * database, stored user choices, settings, phone contacts, the session and schedulers. The factory
 * only keeps the providers. get resolves all eight and passes them to newInstance, which calls the
 * CallsViewModel constructor directly. create and the public constructor build equal factories.
 */
package io.melsator.sdk.calls.recent;

import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.scheduler.SchedulerProvider;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.common.session.UserChoiceStorage;
import io.melsator.common.settings.CustomSettings;
import io.melsator.sdk.repository.call.WatchPartyRepo;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo;

import javax.inject.Provider;

public final class CallsViewModel_Factory implements Factory<CallsViewModel> {
  private final Provider<MessagingRepo> messageRepoProvider;

  /**
   * Typed as the WatchPartyRepo interface, so any binding for that interface satisfies it, such as
   * the one RepositoryModule.provideCallRepo supplies.
   */
  private final Provider<WatchPartyRepo> watchPartyRepoProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<UserChoiceStorage> userChoiceProvider;

  private final Provider<CustomSettings> customSettingsProvider;

  private final Provider<PhoneContactRepo> phoneContactRepoProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  public CallsViewModel_Factory(Provider<MessagingRepo> messageRepoProvider,
      Provider<WatchPartyRepo> watchPartyRepoProvider, Provider<AppDatabase> databaseProvider,
      Provider<UserChoiceStorage> userChoiceProvider,
      Provider<CustomSettings> customSettingsProvider,
      Provider<PhoneContactRepo> phoneContactRepoProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    this.messageRepoProvider = messageRepoProvider;
    this.watchPartyRepoProvider = watchPartyRepoProvider;
    this.databaseProvider = databaseProvider;
    this.userChoiceProvider = userChoiceProvider;
    this.customSettingsProvider = customSettingsProvider;
    this.phoneContactRepoProvider = phoneContactRepoProvider;
    this.sessionProvider = sessionProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CallsViewModel get() {
    // Each call resolves every provider again and constructs a new CallsViewModel; whether the
    // dependencies inside it are shared depends on the providers' scoping. The arguments follow
    // newInstance's parameter order, matching the constructor.
    return newInstance(messageRepoProvider.get(), watchPartyRepoProvider.get(), databaseProvider.get(), userChoiceProvider.get(), customSettingsProvider.get(), phoneContactRepoProvider.get(), sessionProvider.get(), schedulersProvider.get());
  }

  public static CallsViewModel_Factory create(Provider<MessagingRepo> messageRepoProvider,
      Provider<WatchPartyRepo> watchPartyRepoProvider, Provider<AppDatabase> databaseProvider,
      Provider<UserChoiceStorage> userChoiceProvider,
      Provider<CustomSettings> customSettingsProvider,
      Provider<PhoneContactRepo> phoneContactRepoProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    return new CallsViewModel_Factory(messageRepoProvider, watchPartyRepoProvider, databaseProvider, userChoiceProvider, customSettingsProvider, phoneContactRepoProvider, sessionProvider, schedulersProvider);
  }

  /**
   * Lets a caller that already holds all eight dependencies build the view model without any
   * providers; no null checks are made here.
   */
  public static CallsViewModel newInstance(MessagingRepo messageRepo,
      WatchPartyRepo watchPartyRepo, AppDatabase database, UserChoiceStorage userChoice,
      CustomSettings customSettings, PhoneContactRepo phoneContactRepo,
      SessionPrefImpl session, SchedulerProvider schedulers) {
    return new CallsViewModel(messageRepo, watchPartyRepo, database, userChoice, customSettings, phoneContactRepo, session, schedulers);
  }
}
