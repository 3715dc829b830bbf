/*
 * Builds DeviceIdentifier objects for Dagger, reading a Context from the stored provider on each
 * get call, so each call constructs a new instance.
 */
package io.melsator.common.data.identifier;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdentifier_Factory implements Factory<DeviceIdentifier> {
  private final Provider<Context> contextProvider;

  public DeviceIdentifier_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceIdentifier get() {
    // The provider is queried per call; whether that Context is shared depends on how the provider
    // itself is scoped.
    return newInstance(contextProvider.get());
  }

  public static DeviceIdentifier_Factory create(Provider<Context> contextProvider) {
    return new DeviceIdentifier_Factory(contextProvider);
  }

  /**
   * Serves callers already holding a Context, bypassing any provider.
   */
  public static DeviceIdentifier newInstance(Context context) {
    return new DeviceIdentifier(context);
  }
}
