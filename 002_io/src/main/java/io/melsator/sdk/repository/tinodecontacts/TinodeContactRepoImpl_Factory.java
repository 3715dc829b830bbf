package io.melsator.sdk.repository.tinodecontacts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo;

import javax.inject.Provider;

/**
 * Factory for TinodeContactRepoImpl. Besides the database, Tinode service, session and dispatcher,
 * it takes another repository, PhoneContactRepo, by its interface type. Whichever implementation
 * is bound to that interface is the one used.
 */
@DaggerGenerated
public final class TinodeContactRepoImpl_Factory implements Factory<TinodeContactRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<TinodeService> tinodeProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<PhoneContactRepo> phoneContactRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public TinodeContactRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<TinodeService> tinodeProvider, Provider<Session> sessionProvider,
      Provider<PhoneContactRepo> phoneContactRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.tinodeProvider = tinodeProvider;
    this.sessionProvider = sessionProvider;
    this.phoneContactRepoProvider = phoneContactRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TinodeContactRepoImpl get() {
    // All five providers are resolved in argument order on each call, including
    // phoneContactRepoProvider. Building this repo therefore also obtains a PhoneContactRepo.
    return newInstance(databaseProvider.get(), tinodeProvider.get(), sessionProvider.get(), phoneContactRepoProvider.get(), dispatcherProvider.get());
  }

  public static TinodeContactRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<TinodeService> tinodeProvider, Provider<Session> sessionProvider,
      Provider<PhoneContactRepo> phoneContactRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new TinodeContactRepoImpl_Factory(databaseProvider, tinodeProvider, sessionProvider, phoneContactRepoProvider, dispatcherProvider);
  }

  public static TinodeContactRepoImpl newInstance(AppDatabase database, TinodeService tinode,
      Session session, PhoneContactRepo phoneContactRepo,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new TinodeContactRepoImpl(database, tinode, session, phoneContactRepo, dispatcherProvider);
  }
}
