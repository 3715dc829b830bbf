/*
 * Supplies TinodeUserSyncProcessor objects, which need no dependencies. create always returns one
 * shared factory, while get and newInstance build a new processor on each call.
 */
package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class TinodeUserSyncProcessor_Factory implements Factory<TinodeUserSyncProcessor> {
  @Override
  public TinodeUserSyncProcessor get() {
    return newInstance();
  }

  public static TinodeUserSyncProcessor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TinodeUserSyncProcessor newInstance() {
    return new TinodeUserSyncProcessor();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder class lazily on first access, so the single factory is
     * created once.
     */
    private static final TinodeUserSyncProcessor_Factory INSTANCE = new TinodeUserSyncProcessor_Factory();
  }
}
