/*
 * Supplies a FileSystem by passing a Context from contextProvider to the module's
 * providesFileSystem method.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.fs.FileSystem;

import javax.inject.Provider;

@DaggerGenerated
public final class FileSystemModule_ProvidesFileSystemFactory implements Factory<FileSystem> {
  private final FileSystemModule module;

  private final Provider<Context> contextProvider;

  public FileSystemModule_ProvidesFileSystemFactory(FileSystemModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileSystem get() {
    // The Context is fetched on every get(), and the module is called again each time. No result
    // is kept here.
    return providesFileSystem(module, contextProvider.get());
  }

  public static FileSystemModule_ProvidesFileSystemFactory create(FileSystemModule module,
      Provider<Context> contextProvider) {
    return new FileSystemModule_ProvidesFileSystemFactory(module, contextProvider);
  }

  /**
   * Static form for callers holding a Context already. A null result throws NullPointerException
   * instead of reaching the caller.
   */
  public static FileSystem providesFileSystem(FileSystemModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesFileSystem(context));
  }
}
