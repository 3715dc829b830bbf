package io.melsator.common.tooltips

import android.content.Context
import android.content.SharedPreferences

import io.melsator.common.dispatcher.CoroutineDispatcherProvider

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Remembers which view tooltips the user has already seen: each type shows until [wasShown] is
 * called for it, then never again for this install.
 */
class ViewTooltipSession @Inject constructor(
    context: Context,
    dispatcherProvider: CoroutineDispatcherProvider
) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Types marked shown in this run; read before the preferences so that a mark is seen at once,
     * before its write has finished.
     */
    private val shownTypes = mutableSetOf<ViewTooltipType>()

    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    fun canShow(type: ViewTooltipType): Boolean = synchronized(shownTypes) {
        type !in shownTypes && !prefs.getBoolean(key(type), false)
    }

    fun wasShown(type: ViewTooltipType) {
        synchronized(shownTypes) { shownTypes.add(type) }
        // The preferences are written off the caller's thread.
        scope.launch {
            prefs.edit().putBoolean(key(type), true).commit()
        }
    }

    private fun key(type: ViewTooltipType) = KEY_SHOWN_PREFIX + type.name

    private companion object {
        const val PREFS_NAME = "io.melsator.sdk_view_tooltips"
        const val KEY_SHOWN_PREFIX = "shown_"
    }
}
