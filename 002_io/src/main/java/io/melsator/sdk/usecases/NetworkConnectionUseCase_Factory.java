/*
 * Builds a NetworkConnectionUseCase from a dispatcher provider and an Android Context provider.
 * get() resolves both, dispatcher first, and passes them to newInstance, which calls the
 * constructor, so each call yields a new use case.
 */
package io.melsator.sdk.usecases;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

@DaggerGenerated
public final class NetworkConnectionUseCase_Factory implements Factory<NetworkConnectionUseCase> {
  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  /**
   * The Context arrives through a Provider, so which Context the use case receives is decided by
   * whatever supplies this provider, not by this factory.
   */
  private final Provider<Context> contextProvider;

  public NetworkConnectionUseCase_Factory(Provider<CoroutineDispatcherProvider> dispatcherProvider,
      Provider<Context> contextProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectionUseCase get() {
    return newInstance(dispatcherProvider.get(), contextProvider.get());
  }

  public static NetworkConnectionUseCase_Factory create(
      Provider<CoroutineDispatcherProvider> dispatcherProvider, Provider<Context> contextProvider) {
    return new NetworkConnectionUseCase_Factory(dispatcherProvider, contextProvider);
  }

  public static NetworkConnectionUseCase newInstance(CoroutineDispatcherProvider dispatcherProvider,
      Context context) {
    return new NetworkConnectionUseCase(dispatcherProvider, context);
  }
}
