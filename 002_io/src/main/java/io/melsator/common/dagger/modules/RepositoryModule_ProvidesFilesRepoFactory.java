/*
 * Supplies a FilesRepo to the dependency graph. It hands a FilesRepoImpl from its provider to
 * RepositoryModule.providesFilesRepo and rejects a null result. get() is the instance path, while
 * the static methods let a caller build the factory or call the module method directly.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.files.FilesRepo;
import io.melsator.sdk.repository.files.FilesRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvidesFilesRepoFactory implements Factory<FilesRepo> {
  private final RepositoryModule module;

  private final Provider<FilesRepoImpl> filesRepoImplProvider;

  public RepositoryModule_ProvidesFilesRepoFactory(RepositoryModule module,
      Provider<FilesRepoImpl> filesRepoImplProvider) {
    this.module = module;
    this.filesRepoImplProvider = filesRepoImplProvider;
  }

  public static RepositoryModule_ProvidesFilesRepoFactory create(RepositoryModule module,
      Provider<FilesRepoImpl> filesRepoImplProvider) {
    return new RepositoryModule_ProvidesFilesRepoFactory(module, filesRepoImplProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so no FilesRepo consumer
   * receives null through this binding.
   */
  public static FilesRepo providesFilesRepo(RepositoryModule instance,
      FilesRepoImpl filesRepoImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesFilesRepo(filesRepoImpl));
  }

  @Override
  public FilesRepo get() {
    return providesFilesRepo(module, filesRepoImplProvider.get());
  }
}
