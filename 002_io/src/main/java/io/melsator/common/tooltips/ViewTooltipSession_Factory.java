/*
 * Builds ViewTooltipSession instances through Dagger's Factory interface. The two providers
 * captured at construction are queried on every get call, so each call yields a new session from
 * the Context and CoroutineDispatcherProvider they currently supply. create wraps providers into a
 * factory, while newInstance builds a session directly from ready values.
 */
package io.melsator.common.tooltips;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

@DaggerGenerated
public final class ViewTooltipSession_Factory implements Factory<ViewTooltipSession> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public ViewTooltipSession_Factory(final Provider<Context> contextProvider,
      final Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ViewTooltipSession get() {
    // Both providers are resolved on each call, context first, and no session is cached between
    // calls.
    return newInstance(contextProvider.get(), dispatcherProvider.get());
  }

  public static ViewTooltipSession_Factory create(final Provider<Context> contextProvider,
      final Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new ViewTooltipSession_Factory(contextProvider, dispatcherProvider);
  }

  public static ViewTooltipSession newInstance(final Context context,
      final CoroutineDispatcherProvider dispatcherProvider) {
    return new ViewTooltipSession(context, dispatcherProvider);
  }
}
