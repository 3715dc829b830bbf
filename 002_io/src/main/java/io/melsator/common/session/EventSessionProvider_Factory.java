/*
 * Creates EventSessionProvider objects, each given an SLRCoroutineDispatcherProvider. The factory
 * holds only a Provider of that dispatcher source. create() and the constructor are two ways to
 * build the factory. newInstance lets a caller that already holds the dispatcher source skip the
 * Provider.
 */
package io.melsator.common.session;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider;

import javax.inject.Provider;

/**
 * Builds an EventSessionProvider from a dispatcher provider. Each get() queries the provider and
 * constructs a new instance.
 */
@DaggerGenerated
public final class EventSessionProvider_Factory implements Factory<EventSessionProvider> {
  /**
   * Wraps the value that get() unwraps and passes to newInstance as its dispatcherProvider
   * argument.
   */
  private final Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider;

  public EventSessionProvider_Factory(
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public EventSessionProvider get() {
    return newInstance(dispatcherProviderProvider.get());
  }

  public static EventSessionProvider_Factory create(
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new EventSessionProvider_Factory(dispatcherProviderProvider);
  }

  public static EventSessionProvider newInstance(SLRCoroutineDispatcherProvider dispatcherProvider) {
    return new EventSessionProvider(dispatcherProvider);
  }
}
