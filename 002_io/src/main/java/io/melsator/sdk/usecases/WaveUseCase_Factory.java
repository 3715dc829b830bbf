/*
 * Builds WaveUseCase objects for Dagger dependency injection. The constructor stores three
 * providers, and each get() call asks every provider for a value and passes the three values to
 * newInstance. Whether the dependencies are shared between objects depends on how each provider is
 * scoped.
 */
package io.melsator.sdk.usecases;

import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.data.tinode.TinodeService;

import javax.inject.Provider;

public final class WaveUseCase_Factory implements Factory<WaveUseCase> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<TinodeService> tinodeProvider;

  public WaveUseCase_Factory(Provider<AppDatabase> databaseProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<TinodeService> tinodeProvider) {
    this.databaseProvider = databaseProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.tinodeProvider = tinodeProvider;
  }

  @Override
  public WaveUseCase get() {
    // Each call asks every provider again and returns a new WaveUseCase.
    return newInstance(databaseProvider.get(), inAppNotificationsServiceProvider.get(), tinodeProvider.get());
  }

  public static WaveUseCase_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<TinodeService> tinodeProvider) {
    return new WaveUseCase_Factory(databaseProvider, inAppNotificationsServiceProvider, tinodeProvider);
  }

  /**
   * Calls the constructor directly with ready dependencies, without any providers.
   */
  public static WaveUseCase newInstance(AppDatabase database,
      InAppNotificationsService inAppNotificationsService, TinodeService tinodeService) {
    return new WaveUseCase(database, inAppNotificationsService, tinodeService);
  }
}
