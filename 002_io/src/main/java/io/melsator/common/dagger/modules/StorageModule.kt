/*
 * Tells Dagger to satisfy every request for CustomSettings with an injected CustomSettingsImpl
 * instance.
 */
package io.melsator.common.dagger.modules

import dagger.Binds
import dagger.Module

import io.melsator.common.settings.CustomSettings
import io.melsator.common.settings.CustomSettingsImpl

@Module
internal interface StorageModule {

    @Binds
    fun customSettingsStorage(storage: CustomSettingsImpl): CustomSettings
}
