/*
 * Builds CallRepoImpl objects for Dagger injection: the factory keeps providers for the database
 * and messaging repository, and each get() call asks both providers for a value and hands them to
 * the CallRepoImpl constructor.
 */
package io.melsator.sdk.repository.call;

import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.sdk.repository.messaging.MessagingRepo;

import javax.inject.Provider;

public final class CallRepoImpl_Factory implements Factory<CallRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<MessagingRepo> messagingRepoProvider;

  public CallRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<MessagingRepo> messagingRepoProvider) {
    this.databaseProvider = databaseProvider;
    this.messagingRepoProvider = messagingRepoProvider;
  }

  @Override
  public CallRepoImpl get() {
    // Providers are queried only here, so each call constructs a new CallRepoImpl.
    return newInstance(databaseProvider.get(), messagingRepoProvider.get());
  }

  public static CallRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<MessagingRepo> messagingRepoProvider) {
    return new CallRepoImpl_Factory(databaseProvider, messagingRepoProvider);
  }

  /**
   * Takes ready-made dependencies directly, skipping the providers entirely.
   */
  public static CallRepoImpl newInstance(AppDatabase database, MessagingRepo messagingRepo) {
    return new CallRepoImpl(database, messagingRepo);
  }
}
