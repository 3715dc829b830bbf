/*
 * Exposes the Context held by SessionModule to the graph. It takes no dependencies and returns
 * whatever SessionModule.context() gives, after a null check.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SessionModule_ContextFactory implements Factory<Context> {
  private final SessionModule module;

  public SessionModule_ContextFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return context(module);
  }

  public static SessionModule_ContextFactory create(SessionModule module) {
    return new SessionModule_ContextFactory(module);
  }

  /**
   * A null Context from the module throws NullPointerException here instead of being injected.
   */
  public static Context context(SessionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.context());
  }
}
