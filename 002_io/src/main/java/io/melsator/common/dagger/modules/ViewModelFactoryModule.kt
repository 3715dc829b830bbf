/*
 * Binds ViewModelFactory as ViewModelProvider.Factory; with no scope, each injection gets whatever
 * ViewModelFactory's own binding yields.
 */
package io.melsator.common.dagger.modules

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import io.melsator.common.mvvm.ViewModelFactory

@Module
internal class ViewModelFactoryModule {

    @Provides
    fun provideViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory {
        return viewModelFactory
    }
}
