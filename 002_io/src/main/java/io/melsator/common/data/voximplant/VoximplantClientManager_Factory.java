/*
 * Builds a VoximplantClientManager by constructor injection, passing it the IClient from
 * clientProvider. The result comes straight from new, so no null check is made on it.
 */
package io.melsator.common.data.voximplant;

import com.voximplant.sdk.client.IClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoximplantClientManager_Factory implements Factory<VoximplantClientManager> {
  private final Provider<IClient> clientProvider;

  public VoximplantClientManager_Factory(Provider<IClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public VoximplantClientManager get() {
    // Each call constructs a new manager around whatever client the provider returns at that
    // moment.
    return newInstance(clientProvider.get());
  }

  public static VoximplantClientManager_Factory create(Provider<IClient> clientProvider) {
    return new VoximplantClientManager_Factory(clientProvider);
  }

  public static VoximplantClientManager newInstance(IClient client) {
    return new VoximplantClientManager(client);
  }
}
