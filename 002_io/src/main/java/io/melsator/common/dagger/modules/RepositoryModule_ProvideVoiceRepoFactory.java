/*
 * Supplies the VoiceRepo interface by passing a VoiceRepoImpl from its provider to
 * RepositoryModule.provideVoiceRepo and returning whatever that module method gives back. Control
 * runs from get to the static provideVoiceRepo and then into the module instance held since
 * construction.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.voice.VoiceRepo;
import io.melsator.sdk.repository.voice.VoiceRepoImpl;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideVoiceRepoFactory implements Factory<VoiceRepo> {
  private final RepositoryModule module;

  private final Provider<VoiceRepoImpl> repoProvider;

  public RepositoryModule_ProvideVoiceRepoFactory(RepositoryModule module,
      Provider<VoiceRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public VoiceRepo get() {
    return provideVoiceRepo(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideVoiceRepoFactory create(RepositoryModule module,
      Provider<VoiceRepoImpl> repoProvider) {
    return new RepositoryModule_ProvideVoiceRepoFactory(module, repoProvider);
  }

  public static VoiceRepo provideVoiceRepo(RepositoryModule instance, VoiceRepoImpl repo) {
    // A null result from the module throws a NullPointerException with this message instead of
    // reaching the injection site, because the module method is not marked Nullable.
    return Preconditions.checkNotNull(instance.provideVoiceRepo(repo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
