/*
 * Supplies an EnvironmentManager directly from the module's environmentManager method, which takes
 * no inputs.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.environment.EnvironmentManager;

@DaggerGenerated
public final class ApiServiceModule_EnvironmentManagerFactory implements Factory<EnvironmentManager> {
  private final ApiServiceModule module;

  public ApiServiceModule_EnvironmentManagerFactory(ApiServiceModule module) {
    this.module = module;
  }

  @Override
  public EnvironmentManager get() {
    // Each get() calls the module again, with no caching in this class.
    return environmentManager(module);
  }

  public static ApiServiceModule_EnvironmentManagerFactory create(ApiServiceModule module) {
    return new ApiServiceModule_EnvironmentManagerFactory(module);
  }

  public static EnvironmentManager environmentManager(ApiServiceModule instance) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.environmentManager());
  }
}
