/*
 * Creates WatchPartyRepoImpl from a single AppDatabase provider: get resolves the database and
 * passes it to newInstance, which calls the constructor, so each get call constructs a new
 * repository.
 */
package io.melsator.sdk.repository.call;

import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;

import javax.inject.Provider;

public final class WatchPartyRepoImpl_Factory implements Factory<WatchPartyRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  public WatchPartyRepoImpl_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WatchPartyRepoImpl get() {
    return newInstance(databaseProvider.get());
  }

  public static WatchPartyRepoImpl_Factory create(Provider<AppDatabase> databaseProvider) {
    return new WatchPartyRepoImpl_Factory(databaseProvider);
  }

  public static WatchPartyRepoImpl newInstance(AppDatabase database) {
    return new WatchPartyRepoImpl(database);
  }
}
