/*
 * Binds ViewModelProvider.Factory, the AndroidX interface for constructing ViewModels, to the
 * value that ViewModelFactoryModule.provideViewModelFactory returns for a ViewModelFactory taken
 * from the provider.
 */
package io.melsator.common.dagger.modules;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.mvvm.ViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class ViewModelFactoryModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final ViewModelFactoryModule module;

  /**
   * Supplies the concrete ViewModelFactory. The module method receives it and returns the
   * ViewModelProvider.Factory that is handed to injection sites asking for the AndroidX interface.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ViewModelFactoryModule_ProvideViewModelFactoryFactory(ViewModelFactoryModule module,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideViewModelFactory(module, viewModelFactoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvideViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ViewModelFactoryModule_ProvideViewModelFactoryFactory(module, viewModelFactoryProvider);
  }

  public static ViewModelProvider.Factory provideViewModelFactory(ViewModelFactoryModule instance,
      ViewModelFactory viewModelFactory) {
    // A null from the module throws NullPointerException, so a null factory never comes out of
    // this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(viewModelFactory));
  }
}
