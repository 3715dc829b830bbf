package io.melsator.sdk.repository.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.watchparty.WatchPartyRepo;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessagingRepoImpl_Factory implements Factory<MessagingRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<TinodeService> tinodeProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<WatchPartyRepo> watchPartyRepoProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  // Providers are stored without null checks. A null one fails only when get() runs.
  public MessagingRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<TinodeService> tinodeProvider, Provider<Session> sessionProvider,
      Provider<WatchPartyRepo> watchPartyRepoProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.tinodeProvider = tinodeProvider;
    this.sessionProvider = sessionProvider;
    this.watchPartyRepoProvider = watchPartyRepoProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MessagingRepoImpl get() {
    // The six providers are resolved in order, and each call builds a fresh MessagingRepoImpl. The
    // database, session and Tinode service match those given to AuthRepoImpl only when their
    // providers return the same instance.
    return newInstance(databaseProvider.get(), tinodeProvider.get(), sessionProvider.get(), watchPartyRepoProvider.get(), inAppNotificationsServiceProvider.get(), dispatcherProvider.get());
  }

  public static MessagingRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<TinodeService> tinodeProvider, Provider<Session> sessionProvider,
      Provider<WatchPartyRepo> watchPartyRepoProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new MessagingRepoImpl_Factory(databaseProvider, tinodeProvider, sessionProvider, watchPartyRepoProvider, inAppNotificationsServiceProvider, dispatcherProvider);
  }

  // Direct path without providers. All six parameter types are distinct, so argument swaps fail to
  // compile.
  public static MessagingRepoImpl newInstance(AppDatabase database, TinodeService tinode,
      Session session, WatchPartyRepo watchPartyRepo,
      InAppNotificationsService inAppNotificationsService,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new MessagingRepoImpl(database, tinode, session, watchPartyRepo, inAppNotificationsService, dispatcherProvider);
  }
}
