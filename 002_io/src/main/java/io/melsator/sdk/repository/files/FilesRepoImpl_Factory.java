/*
 * Builds FilesRepoImpl objects for Dagger from a single MelsaTorCore provider, which the
 * constructor or create stores and which is only queried when get runs.
 */
package io.melsator.sdk.repository.files;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FilesRepoImpl_Factory implements Factory<FilesRepoImpl> {
  private final Provider<MelsaTorCore> coreProvider;

  public FilesRepoImpl_Factory(Provider<MelsaTorCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public FilesRepoImpl get() {
    // The core is resolved on each call and a new FilesRepoImpl is built from it.
    return newInstance(coreProvider.get());
  }

  public static FilesRepoImpl_Factory create(Provider<MelsaTorCore> coreProvider) {
    return new FilesRepoImpl_Factory(coreProvider);
  }

  // Calls the constructor directly with a core the caller already holds, with no provider lookup.
  public static FilesRepoImpl newInstance(MelsaTorCore core) {
    return new FilesRepoImpl(core);
  }
}
