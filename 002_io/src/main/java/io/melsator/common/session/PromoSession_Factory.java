/*
 * Creates PromoSession objects from an Android Context and a CoroutineDispatcherProvider. get()
 * asks both stored Providers, the context first, and passes the values by position to newInstance,
 * which calls the PromoSession constructor. The factory keeps no other state.
 */
package io.melsator.common.session;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

@DaggerGenerated
public final class PromoSession_Factory implements Factory<PromoSession> {
  private final Provider<Context> contextProvider;

  /**
   * Despite its name, this field is a Provider of the dispatcher source, not the source itself,
   * and get() unwraps it before construction.
   */
  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public PromoSession_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PromoSession get() {
    return newInstance(contextProvider.get(), dispatcherProvider.get());
  }

  public static PromoSession_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new PromoSession_Factory(contextProvider, dispatcherProvider);
  }

  public static PromoSession newInstance(Context context, CoroutineDispatcherProvider dispatcherProvider) {
    return new PromoSession(context, dispatcherProvider);
  }
}
