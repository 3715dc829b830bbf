/*
 * Supplies a CoroutineDispatcherProvider from the module's bindCoroutineDispatcherProvider method,
 * which takes no inputs.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

@DaggerGenerated
public final class DispatchesModule_BindCoroutineDispatcherProviderFactory implements Factory<CoroutineDispatcherProvider> {
  private final DispatchesModule module;

  public DispatchesModule_BindCoroutineDispatcherProviderFactory(DispatchesModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcherProvider get() {
    // Calls the module on each get(). This class holds no instance between calls.
    return bindCoroutineDispatcherProvider(module);
  }

  public static DispatchesModule_BindCoroutineDispatcherProviderFactory create(
      DispatchesModule module) {
    return new DispatchesModule_BindCoroutineDispatcherProviderFactory(module);
  }

  public static CoroutineDispatcherProvider bindCoroutineDispatcherProvider(
      DispatchesModule instance) {
    // Guarantees non-null output: a null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.bindCoroutineDispatcherProvider());
  }
}
