/*
 * Creates TestSchedulerProvider objects for Dagger through the no-argument constructor, a new one
 * per get.
 */
package io.melsator.common.scheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TestSchedulerProvider_Factory implements Factory<TestSchedulerProvider> {
  @Override
  public TestSchedulerProvider get() {
    return newInstance();
  }

  public static TestSchedulerProvider_Factory create() {
    // The factory holds no state, so all callers share one factory, created when InstanceHolder is
    // first initialized.
    return InstanceHolder.INSTANCE;
  }

  public static TestSchedulerProvider newInstance() {
    return new TestSchedulerProvider();
  }

  private static final class InstanceHolder {
    private static final TestSchedulerProvider_Factory INSTANCE = new TestSchedulerProvider_Factory();
  }
}
