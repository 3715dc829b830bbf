/*
 * Supplies SLREventBus objects, which need no dependencies.
 */
package io.melsator.common.eventbus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SLREventBus_Factory implements Factory<SLREventBus> {
  @Override
  public SLREventBus get() {
    return newInstance();
  }

  public static SLREventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SLREventBus newInstance() {
    return new SLREventBus();
  }

  // The holder class is initialized on first use in create(), so INSTANCE is built lazily once and
  // shared; get() still returns a new bus per call.
  private static final class InstanceHolder {
    private static final SLREventBus_Factory INSTANCE = new SLREventBus_Factory();
  }
}
