/*
 * Supplies an EnvironmentManager by delegating to an ApiServiceModule's environmentManager()
 * method, either through an instance's get() or through the static envManager() helper.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.environment.EnvironmentManager;

public final class ApiServiceModule_EnvManagerFactory implements Factory<EnvironmentManager> {
  private final ApiServiceModule module;

  public ApiServiceModule_EnvManagerFactory(ApiServiceModule module) {
    this.module = module;
  }

  @Override
  public EnvironmentManager get() {
    // Nothing is cached here, so each get() calls the module's environmentManager() again; whether
    // callers share one instance depends on that method.
    return envManager(module);
  }

  public static ApiServiceModule_EnvManagerFactory create(ApiServiceModule module) {
    return new ApiServiceModule_EnvManagerFactory(module);
  }

  public static EnvironmentManager envManager(ApiServiceModule instance) {
    // A null from the module's environmentManager() fails here with NullPointerException rather
    // than being injected.
    return Preconditions.checkNotNull(instance.environmentManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
