/*
 * Builds ScreenLockerViewModel, which needs no dependencies. create hands out one shared factory,
 * and get makes a new view model on each call.
 */
package io.melsator.sdk.invite;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ScreenLockerViewModel_Factory implements Factory<ScreenLockerViewModel> {
  @Override
  public ScreenLockerViewModel get() {
    return newInstance();
  }

  public static ScreenLockerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScreenLockerViewModel newInstance() {
    return new ScreenLockerViewModel();
  }

  /**
   * JVM class initialization creates INSTANCE once, on its first use by create.
   */
  private static final class InstanceHolder {
    private static final ScreenLockerViewModel_Factory INSTANCE = new ScreenLockerViewModel_Factory();
  }
}
