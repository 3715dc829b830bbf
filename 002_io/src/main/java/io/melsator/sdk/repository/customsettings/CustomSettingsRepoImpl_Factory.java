package io.melsator.sdk.repository.customsettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.notifications.NotificationRepo;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomSettingsRepoImpl_Factory implements Factory<CustomSettingsRepoImpl> {
  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<NotificationRepo> notificationsRepoProvider;

  // Unlike the other factories here, the dispatcher comes first and the notification repo second.
  // This order is passed straight through to the CustomSettingsRepoImpl constructor.
  public CustomSettingsRepoImpl_Factory(
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<NotificationRepo> notificationsRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.notificationsRepoProvider = notificationsRepoProvider;
  }

  @Override
  public CustomSettingsRepoImpl get() {
    // Resolves both providers on every call, so a new CustomSettingsRepoImpl is built each time.
    return newInstance(coroutineDispatcherProvider.get(), notificationsRepoProvider.get());
  }

  public static CustomSettingsRepoImpl_Factory create(
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<NotificationRepo> notificationsRepoProvider) {
    return new CustomSettingsRepoImpl_Factory(coroutineDispatcherProvider, notificationsRepoProvider);
  }

  public static CustomSettingsRepoImpl newInstance(
      CoroutineDispatcherProvider coroutineDispatcherProvider,
      NotificationRepo notificationsRepo) {
    return new CustomSettingsRepoImpl(coroutineDispatcherProvider, notificationsRepo);
  }
}
