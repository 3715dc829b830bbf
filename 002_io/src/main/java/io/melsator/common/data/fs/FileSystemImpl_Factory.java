/*
 * Builds FileSystemImpl objects from a Context, resolving the Context provider afresh on each
 * get() and passing its value to the constructor through newInstance.
 */
package io.melsator.common.data.fs;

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
public final class FileSystemImpl_Factory implements Factory<FileSystemImpl> {
  private final Provider<Context> contextProvider;

  public FileSystemImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileSystemImpl get() {
    return newInstance(contextProvider.get());
  }

  // Returns a new factory per call; the provider is stored, not resolved, so no Context is
  // requested until get() runs.
  public static FileSystemImpl_Factory create(Provider<Context> contextProvider) {
    return new FileSystemImpl_Factory(contextProvider);
  }

  public static FileSystemImpl newInstance(Context context) {
    return new FileSystemImpl(context);
  }
}
