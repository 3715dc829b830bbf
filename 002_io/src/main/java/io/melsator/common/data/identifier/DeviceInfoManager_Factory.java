/*
 * Builds DeviceInfoManager objects from a Context; get() resolves the Context provider on every
 * call, so each result is a separate instance built through newInstance.
 */
package io.melsator.common.data.identifier;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeviceInfoManager_Factory implements Factory<DeviceInfoManager> {
  private final Provider<Context> contextProvider;

  public DeviceInfoManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoManager get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceInfoManager_Factory create(Provider<Context> contextProvider) {
    return new DeviceInfoManager_Factory(contextProvider);
  }

  // Builds the manager directly from a Context already in hand, bypassing the provider; get() goes
  // through this same path.
  public static DeviceInfoManager newInstance(Context context) {
    return new DeviceInfoManager(context);
  }
}
