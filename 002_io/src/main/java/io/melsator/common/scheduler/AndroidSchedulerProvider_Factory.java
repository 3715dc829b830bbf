/*
 * Creates AndroidSchedulerProvider objects for Dagger through the no-argument constructor, a new
 * one on each get.
 */
package io.melsator.common.scheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidSchedulerProvider_Factory implements Factory<AndroidSchedulerProvider> {
  @Override
  public AndroidSchedulerProvider get() {
    return newInstance();
  }

  // The factory holds no state, so create returns one shared instance, built on first use when
  // InstanceHolder is initialized.
  public static AndroidSchedulerProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AndroidSchedulerProvider newInstance() {
    return new AndroidSchedulerProvider();
  }

  private static final class InstanceHolder {
    private static final AndroidSchedulerProvider_Factory INSTANCE = new AndroidSchedulerProvider_Factory();
  }
}
