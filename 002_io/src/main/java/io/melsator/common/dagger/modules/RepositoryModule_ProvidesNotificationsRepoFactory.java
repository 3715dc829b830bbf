/*
 * Supplies a NotificationRepo by passing a NotificationRepoImpl from its provider through
 * RepositoryModule.providesNotificationsRepo, then checking that the returned value is not null.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.notifications.NotificationRepo;
import io.melsator.sdk.repository.notifications.NotificationRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvidesNotificationsRepoFactory implements Factory<NotificationRepo> {
  private final RepositoryModule module;

  private final Provider<NotificationRepoImpl> notificationRepoProvider;

  public RepositoryModule_ProvidesNotificationsRepoFactory(RepositoryModule module,
      Provider<NotificationRepoImpl> notificationRepoProvider) {
    this.module = module;
    this.notificationRepoProvider = notificationRepoProvider;
  }

  public static RepositoryModule_ProvidesNotificationsRepoFactory create(RepositoryModule module,
      Provider<NotificationRepoImpl> notificationRepoProvider) {
    return new RepositoryModule_ProvidesNotificationsRepoFactory(module, notificationRepoProvider);
  }

  /**
   * The static form takes arguments that are already built, so a caller that holds the module and
   * the implementation can skip the factory. A null return from the module throws
   * NullPointerException here.
   */
  public static NotificationRepo providesNotificationsRepo(RepositoryModule instance,
      NotificationRepoImpl notificationRepo) {
    return Preconditions.checkNotNullFromProvides(instance.providesNotificationsRepo(notificationRepo));
  }

  @Override
  public NotificationRepo get() {
    // The provider is asked on every call, so whether one implementation is reused depends on how
    // that provider was built, not on this factory.
    return providesNotificationsRepo(module, notificationRepoProvider.get());
  }
}
