package io.melsator.common.session

import android.content.Context
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Remembers which promo tooltips the user has completed (persisted, so a completed tooltip never
 * shows again) and which were already shown since the app started (at most one showing of a type
 * per app session).
 */
class PromoSession(
    context: Context,
    dispatcherProvider: CoroutineDispatcherProvider,
) : PromoTooltipHandler {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    private val shownInCurrentSession = Collections.synchronizedSet(mutableSetOf<PromoTooltipType>())

    fun isTooltipCompleted(type: PromoTooltipType): Boolean = prefs.getBoolean(type.name, false)

    /**
     * True when the tooltip is neither completed nor already shown in this app session.
     */
    fun checkTooltipAvailableInCurrentSession(type: PromoTooltipType): Boolean =
        !isTooltipCompleted(type) && !shownInCurrentSession.contains(type)

    fun tooltipWasShown(type: PromoTooltipType) {
        shownInCurrentSession.add(type)
    }

    /**
     * The write is committed off the calling thread.
     */
    override fun tooltipWasCompleted(type: PromoTooltipType) {
        SLRLog.i(TAG, "tooltipWasCompleted $type")
        shownInCurrentSession.add(type)
        scope.launch {
            prefs.edit().putBoolean(type.name, true).commit()
        }
    }

    private companion object {
        const val TAG = "PromoSession"
        const val PREFS_NAME = "io.melsator.sdk_promo"
    }
}
