/*
 * Builds ViewTooltipManager objects for Dagger: each get call asks the stored provider for a
 * Context and passes it to newInstance, so every call yields a fresh manager.
 */
package io.melsator.common.tooltips;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewTooltipManager_Factory implements Factory<ViewTooltipManager> {
  private final Provider<Context> contextProvider;

  public ViewTooltipManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewTooltipManager get() {
    return newInstance(contextProvider.get());
  }

  public static ViewTooltipManager_Factory create(Provider<Context> contextProvider) {
    return new ViewTooltipManager_Factory(contextProvider);
  }

  /**
   * Callers can use this directly when they already hold a Context, bypassing the provider.
   */
  public static ViewTooltipManager newInstance(Context context) {
    return new ViewTooltipManager(context);
  }
}
