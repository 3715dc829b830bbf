/*
 * Exposes the Context given to this module's constructor and builds one SessionPrefImpl from it as
 * the component-wide Session. The component must be handed a SessionModule instance because of
 * that constructor argument.
 */
package io.melsator.common.dagger.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.session.SessionPrefImpl

import javax.inject.Singleton

@Module
class SessionModule(private val context: Context) {

    @Provides
    @Singleton
    fun context(): Context {
        return context
    }

    @Provides
    @Singleton
    fun session(dispatcherProvider: CoroutineDispatcherProvider): Session {
        return SessionPrefImpl(context)
    }
}
