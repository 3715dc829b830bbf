/*
 * Supplies the Context given to its constructor to the Dagger graph as one singleton-scoped
 * binding.
 */
package io.melsator.common.dagger.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ContextModule(private val context: Context) {

    @Provides
    @Singleton
    fun context(): Context {
        return context
    }
}
