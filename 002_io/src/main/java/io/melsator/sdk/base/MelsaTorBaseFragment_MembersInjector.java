/*
 * Injects a ViewModelProvider.Factory into a fragment that already exists. The constructor or
 * create() stores the Provider. injectMembers resolves that Provider once per call and hands the
 * value to the static injectViewModelFactory, which can also be called alone to set the field with
 * a factory the caller already has.
 */
package io.melsator.sdk.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets MelsaTorBaseFragment.viewModelFactory on an existing fragment. The field is written
 * directly, so it must stay visible to this package.
 */
@DaggerGenerated
public final class MelsaTorBaseFragment_MembersInjector implements MembersInjector<MelsaTorBaseFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MelsaTorBaseFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MelsaTorBaseFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MelsaTorBaseFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MelsaTorBaseFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation names the target field by its fully qualified name.
   */
  @InjectedFieldSignature("io.melsator.sdk.base.MelsaTorBaseFragment.viewModelFactory")
  public static void injectViewModelFactory(MelsaTorBaseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
