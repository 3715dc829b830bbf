/*
 * Produces AnalyticsRepoImpl instances for Dagger from six providers: the session, the event
 * session provider, the uploader, the overlay state provider, the Android Context and the
 * dispatcher provider. Both create and the constructor only store those providers. get() reads
 * them and passes the values to newInstance, which is the one place that calls the repo
 * constructor.
 */
package io.melsator.sdk.repository.analytics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.overlay.OverlayStateProvider;

import javax.inject.Provider;

@DaggerGenerated
public final class AnalyticsRepoImpl_Factory implements Factory<AnalyticsRepoImpl> {
  private final Provider<Session> sessionProvider;

  private final Provider<EventSessionProvider> eventSessionProviderProvider;

  /**
   * AnalyticsUploader is in the same package, so unlike the other five dependency types it needs
   * no import here.
   */
  private final Provider<AnalyticsUploader> analyticsUploaderProvider;

  private final Provider<OverlayStateProvider> overlayStateProviderProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProviderProvider;

  /**
   * The constructor does no validation, so a null provider only surfaces as a NullPointerException
   * when get() dereferences it.
   */
  public AnalyticsRepoImpl_Factory(
      Provider<Session> sessionProvider,
      Provider<EventSessionProvider> eventSessionProviderProvider,
      Provider<AnalyticsUploader> analyticsUploaderProvider,
      Provider<OverlayStateProvider> overlayStateProviderProvider,
      Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.sessionProvider = sessionProvider;
    this.eventSessionProviderProvider = eventSessionProviderProvider;
    this.analyticsUploaderProvider = analyticsUploaderProvider;
    this.overlayStateProviderProvider = overlayStateProviderProvider;
    this.contextProvider = contextProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public AnalyticsRepoImpl get() {
    // All six providers are read here, in constructor order, on each call, so every get() yields
    // a new repo. Dependencies are resolved at this point, never when the factory is constructed.
    return newInstance(sessionProvider.get(), eventSessionProviderProvider.get(), analyticsUploaderProvider.get(), overlayStateProviderProvider.get(), contextProvider.get(), dispatcherProviderProvider.get());
  }

  /**
   * Equivalent to calling the constructor. The parameter order matches newInstance, so the same
   * provider list can be passed through unchanged.
   */
  public static AnalyticsRepoImpl_Factory create(
      Provider<Session> sessionProvider,
      Provider<EventSessionProvider> eventSessionProviderProvider,
      Provider<AnalyticsUploader> analyticsUploaderProvider,
      Provider<OverlayStateProvider> overlayStateProviderProvider,
      Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new AnalyticsRepoImpl_Factory(sessionProvider, eventSessionProviderProvider, analyticsUploaderProvider, overlayStateProviderProvider, contextProvider, dispatcherProviderProvider);
  }

  /**
   * The six parameter types all differ, so passing them in the wrong order fails to compile rather
   * than mixing up values. Session and EventSessionProvider are separate types even though both
   * come from the session package.
   */
  public static AnalyticsRepoImpl newInstance(
      Session session,
      EventSessionProvider eventSessionProvider,
      AnalyticsUploader analyticsUploader,
      OverlayStateProvider overlayStateProvider,
      Context context,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new AnalyticsRepoImpl(session, eventSessionProvider, analyticsUploader, overlayStateProvider, context, dispatcherProvider);
  }
}
