package io.melsator.sdk.repository.watchparty;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.session.Session;

import javax.inject.Provider;

/**
 * Builds a WatchPartyRepoImpl from two providers. The providers are only stored here, so nothing
 * is fetched until get() runs.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WatchPartyRepoImpl_Factory implements Factory<WatchPartyRepoImpl> {
  private final Provider<TinodeService> tinodeServiceProvider;

  private final Provider<Session> sessionProvider;

  public WatchPartyRepoImpl_Factory(
      Provider<TinodeService> tinodeServiceProvider,
      Provider<Session> sessionProvider) {
    this.tinodeServiceProvider = tinodeServiceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public WatchPartyRepoImpl get() {
    // Each call resolves both providers and returns a new repository. Whether the dependencies
    // behind it are shared depends on how each provider is bound. The argument order must match
    // newInstance.
    return newInstance(tinodeServiceProvider.get(), sessionProvider.get());
  }

  public static WatchPartyRepoImpl_Factory create(
      Provider<TinodeService> tinodeServiceProvider,
      Provider<Session> sessionProvider) {
    return new WatchPartyRepoImpl_Factory(tinodeServiceProvider, sessionProvider);
  }

  /**
   * Builds the repository from ready values and skips the providers, so other wiring can pass its
   * own instances.
   */
  public static WatchPartyRepoImpl newInstance(TinodeService tinodeService, Session session) {
    return new WatchPartyRepoImpl(tinodeService, session);
  }
}
