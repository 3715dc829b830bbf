package io.melsator.sdk.repository.analytics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.routes.OverlayRoutesProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.common.session.Session;

import javax.inject.Provider;

/**
 * Dagger factory for AnalyticsRepoImpl. Its uploader dependency is the concrete AnalyticsUploader
 * class from this package, not an interface.
 */
@DaggerGenerated
public final class AnalyticsRepoImpl_Factory implements Factory<AnalyticsRepoImpl> {
  private final Provider<Session> sessionProvider;

  private final Provider<EventSessionProvider> eventSessionProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<AnalyticsUploader> analyticsUploaderProvider;

  private final Provider<OverlayRoutesProvider> overlayRoutesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public AnalyticsRepoImpl_Factory(Provider<Session> sessionProvider,
      Provider<EventSessionProvider> eventSessionProvider, Provider<AppDatabase> databaseProvider,
      Provider<AnalyticsUploader> analyticsUploaderProvider,
      Provider<OverlayRoutesProvider> overlayRoutesProvider, Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.sessionProvider = sessionProvider;
    this.eventSessionProvider = eventSessionProvider;
    this.databaseProvider = databaseProvider;
    this.analyticsUploaderProvider = analyticsUploaderProvider;
    this.overlayRoutesProvider = overlayRoutesProvider;
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AnalyticsRepoImpl get() {
    // All seven providers are read here, in constructor order, on each call, so every get() yields
    // a new repo. Dependencies are resolved at this point, never when the factory is constructed.
    return newInstance(sessionProvider.get(), eventSessionProvider.get(), databaseProvider.get(), analyticsUploaderProvider.get(), overlayRoutesProvider.get(), contextProvider.get(), dispatcherProvider.get());
  }

  /**
   * Mirrors the constructor and checks nothing, so a null provider fails only when get() runs.
   */
  public static AnalyticsRepoImpl_Factory create(Provider<Session> sessionProvider,
      Provider<EventSessionProvider> eventSessionProvider, Provider<AppDatabase> databaseProvider,
      Provider<AnalyticsUploader> analyticsUploaderProvider,
      Provider<OverlayRoutesProvider> overlayRoutesProvider, Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new AnalyticsRepoImpl_Factory(sessionProvider, eventSessionProvider, databaseProvider, analyticsUploaderProvider, overlayRoutesProvider, contextProvider, dispatcherProvider);
  }

  /**
   * Argument order must match the AnalyticsRepoImpl constructor. Every type is distinct, so a
   * mismatch is a compile error rather than a swapped argument.
   */
  public static AnalyticsRepoImpl newInstance(Session session,
      EventSessionProvider eventSessionProvider, AppDatabase database,
      AnalyticsUploader analyticsUploader, OverlayRoutesProvider overlayRoutesProvider,
      Context context, CoroutineDispatcherProvider dispatcherProvider) {
    return new AnalyticsRepoImpl(session, eventSessionProvider, database, analyticsUploader, overlayRoutesProvider, context, dispatcherProvider);
  }
}
