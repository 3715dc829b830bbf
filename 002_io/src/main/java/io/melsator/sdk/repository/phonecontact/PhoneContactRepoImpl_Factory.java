package io.melsator.sdk.repository.phonecontact;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;

import javax.inject.Provider;

/**
 * Factory for PhoneContactRepoImpl, which has a single database dependency.
 */
@DaggerGenerated
public final class PhoneContactRepoImpl_Factory implements Factory<PhoneContactRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  public PhoneContactRepoImpl_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PhoneContactRepoImpl get() {
    // Returns a new instance on each call. A null provider fails here with a NullPointerException,
    // not at construction.
    return newInstance(databaseProvider.get());
  }

  public static PhoneContactRepoImpl_Factory create(Provider<AppDatabase> databaseProvider) {
    return new PhoneContactRepoImpl_Factory(databaseProvider);
  }

  public static PhoneContactRepoImpl newInstance(AppDatabase database) {
    return new PhoneContactRepoImpl(database);
  }
}
