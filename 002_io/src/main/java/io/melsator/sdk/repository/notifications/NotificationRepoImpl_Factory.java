/*
 * Builds NotificationRepoImpl objects for Dagger's dependency graph. The factory holds a database
 * supplier and a dispatcher supplier. Each get() resolves both and hands them to newInstance,
 * which calls the repo's constructor.
 */
package io.melsator.sdk.repository.notifications;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

@DaggerGenerated
public final class NotificationRepoImpl_Factory implements Factory<NotificationRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  /**
   * Only stores the two providers and calls neither, so building the factory does not obtain a
   * database or a dispatcher.
   */
  public NotificationRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public NotificationRepoImpl get() {
    return newInstance(databaseProvider.get(), dispatcherProvider.get());
  }

  public static NotificationRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new NotificationRepoImpl_Factory(databaseProvider, dispatcherProvider);
  }

  /**
   * The repo's constructor is called only here, so a change to its parameters must be mirrored in
   * get() and the fields.
   */
  public static NotificationRepoImpl newInstance(AppDatabase database,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new NotificationRepoImpl(database, dispatcherProvider);
  }
}
