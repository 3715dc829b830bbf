/*
 * Provides CallClientWrapper values by asking CallClientModule.voximplantClient for one on each
 * get(). The Context it passes is taken from a provider at that moment. The static helper throws
 * NullPointerException if the module returns null.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.voximplant.CallClientWrapper;

import javax.inject.Provider;

public final class CallClientModule_VoximplantClientFactory implements Factory<CallClientWrapper> {
  private final CallClientModule module;

  private final Provider<Context> contextProvider;

  public CallClientModule_VoximplantClientFactory(CallClientModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CallClientWrapper get() {
    // No result is cached here: every call fetches a Context again and asks the module for a
    // wrapper again.
    return voximplantClient(module, contextProvider.get());
  }

  public static CallClientModule_VoximplantClientFactory create(CallClientModule module,
      Provider<Context> contextProvider) {
    return new CallClientModule_VoximplantClientFactory(module, contextProvider);
  }

  public static CallClientWrapper voximplantClient(CallClientModule instance, Context context) {
    return Preconditions.checkNotNull(instance.voximplantClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
