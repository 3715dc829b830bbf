/*
 * Builds VoiceRepoImpl instances for Dagger from a database provider and a messaging-repository
 * provider. create wraps the two providers in a factory, and get resolves both on each call.
 * newInstance builds a repository directly from dependencies that are already resolved.
 */
package io.melsator.sdk.repository.voice;

import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.sdk.repository.messaging.MessagingRepo;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoiceRepoImpl_Factory implements Factory<VoiceRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<MessagingRepo> messagingRepoProvider;

  public VoiceRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<MessagingRepo> messagingRepoProvider) {
    this.databaseProvider = databaseProvider;
    this.messagingRepoProvider = messagingRepoProvider;
  }

  @Override
  public VoiceRepoImpl get() {
    // Both providers are asked anew on every call, so whether instances are shared depends on how
    // those providers are scoped.
    return new VoiceRepoImpl(databaseProvider.get(), messagingRepoProvider.get());
  }

  public static VoiceRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<MessagingRepo> messagingRepoProvider) {
    return new VoiceRepoImpl_Factory(databaseProvider, messagingRepoProvider);
  }

  public static VoiceRepoImpl newInstance(AppDatabase database, MessagingRepo messagingRepo) {
    return new VoiceRepoImpl(database, messagingRepo);
  }
}
