package io.melsator.sdk.repository.watchparty;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

/**
 * Builds a WatchPartyRepoImpl from six providers. The providers are only stored here, so nothing
 * is fetched until get() runs.
 */
@DaggerGenerated
public final class WatchPartyRepoImpl_Factory implements Factory<WatchPartyRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<TinodeService> tinodeServiceProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  public WatchPartyRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<Session> sessionProvider, Provider<TinodeService> tinodeServiceProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider) {
    this.databaseProvider = databaseProvider;
    this.sessionProvider = sessionProvider;
    this.tinodeServiceProvider = tinodeServiceProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
  }

  @Override
  public WatchPartyRepoImpl get() {
    // Each call resolves all six providers and returns a new repository. Whether the dependencies
    // behind it are shared depends on how each provider is bound. The argument order must match
    // newInstance.
    return newInstance(databaseProvider.get(), sessionProvider.get(), tinodeServiceProvider.get(), inAppNotificationsServiceProvider.get(), coroutineDispatcherProvider.get(), tinodeContactRepoProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, so callers do not depend on the
   * constructor signature.
   */
  public static WatchPartyRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<Session> sessionProvider, Provider<TinodeService> tinodeServiceProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider) {
    return new WatchPartyRepoImpl_Factory(databaseProvider, sessionProvider, tinodeServiceProvider, inAppNotificationsServiceProvider, coroutineDispatcherProvider, tinodeContactRepoProvider);
  }

  /**
   * Builds the repository from ready values and skips the providers, so other wiring can pass its
   * own instances.
   */
  public static WatchPartyRepoImpl newInstance(AppDatabase database, Session session,
      TinodeService tinodeService, InAppNotificationsService inAppNotificationsService,
      CoroutineDispatcherProvider coroutineDispatcher, TinodeContactRepo tinodeContactRepo) {
    return new WatchPartyRepoImpl(database, session, tinodeService, inAppNotificationsService, coroutineDispatcher, tinodeContactRepo);
  }
}
