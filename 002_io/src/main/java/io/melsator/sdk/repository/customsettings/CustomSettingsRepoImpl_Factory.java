/*
 * Builds CustomSettingsRepoImpl objects, which take no dependencies, so the factory holds no state
 * and one shared instance serves all callers.
 */
package io.melsator.sdk.repository.customsettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomSettingsRepoImpl_Factory implements Factory<CustomSettingsRepoImpl> {
  @Override
  public CustomSettingsRepoImpl get() {
    // A new CustomSettingsRepoImpl is built on each call.
    return newInstance();
  }

  public static CustomSettingsRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomSettingsRepoImpl newInstance() {
    return new CustomSettingsRepoImpl();
  }

  // Creates the single factory the first time create() reads INSTANCE, relying on the JVM's
  // thread-safe class initialization.
  private static final class InstanceHolder {
    private static final CustomSettingsRepoImpl_Factory INSTANCE = new CustomSettingsRepoImpl_Factory();
  }
}
