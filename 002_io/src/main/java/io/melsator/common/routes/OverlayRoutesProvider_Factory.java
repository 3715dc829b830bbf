/*
 * Supplies OverlayRoutesProvider objects, which take no dependencies. One stateless factory is
 * shared through the lazily loaded InstanceHolder, while each get() still builds a new provider
 * through newInstance.
 */
package io.melsator.common.routes;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class OverlayRoutesProvider_Factory implements Factory<OverlayRoutesProvider> {
  @Override
  public OverlayRoutesProvider get() {
    return newInstance();
  }

  public static OverlayRoutesProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OverlayRoutesProvider newInstance() {
    return new OverlayRoutesProvider();
  }

  private static final class InstanceHolder {
    private static final OverlayRoutesProvider_Factory INSTANCE = new OverlayRoutesProvider_Factory();
  }
}
