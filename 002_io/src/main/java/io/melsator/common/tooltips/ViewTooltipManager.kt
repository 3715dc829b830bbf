/*
 * Allows one tooltip at a time through this manager and limits three tooltip types using values
 * kept in private shared preferences. Callers check canShow, then call show. show marks the type
 * as current, records when or for which version code it was shown, and hands the handler a close
 * callback that frees the slot.
 */
package io.melsator.common.tooltips

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateUtils

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manages showing of tooltips for views
 */
@Singleton
class ViewTooltipManager @Inject constructor(context: Context) {

    /**
     * Null when no tooltip is open; only the close callback passed in show clears it.
     */
    private var currentType: ViewTooltipType? = null
    private val prefs: SharedPreferences = context.getSharedPreferences(
        "io.melsator.sdk_tooltips",
        Context.MODE_PRIVATE
    )


    // Version-based tooltips are shown once per SDK version code (3)
    fun canShow(type: ViewTooltipType?): Boolean {
        // Example: a MAIN_MENU tooltip that was never shown reads the default 0, which is not
        // today, so this returns true; if it was shown earlier today, it returns false.
        return type != null && currentType == null &&
                when (type) {
                    ViewTooltipType.MAIN_MENU -> !DateUtils.isToday(lastTimePoweredByTooltipShown)
                    ViewTooltipType.WHOS_WATCHING -> lastSdkVersionCodeWhosWatchingTooltipShown != 3
                    ViewTooltipType.NOTIFICATION -> lastSdkVersionCodeNotificationTooltipShown != 3
                    // The other types are not limited by this manager.
                    else -> true
                }
    }

    fun <T: ViewTooltipHandler> show(viewTooltipHandler: T?, show: Boolean, needAnimateOnClose: Boolean = true) {
        val tooltipHandler = viewTooltipHandler ?: return
        val tooltipType = tooltipHandler.tooltipType
        // Other cases are ignored: showing while any tooltip is current, or hiding a type that is
        // not current.
        when {
            currentType == tooltipType && !show -> tooltipHandler.showTooltip(false, needAnimateOnClose)
            currentType == null && show -> {
                currentType = tooltipType
                when(tooltipType) {
                    // Recorded when the request is accepted, before the handler displays anything.
                    ViewTooltipType.MAIN_MENU -> lastTimePoweredByTooltipShown = System.currentTimeMillis()
                    ViewTooltipType.WHOS_WATCHING -> lastSdkVersionCodeWhosWatchingTooltipShown = 3
                    ViewTooltipType.NOTIFICATION -> lastSdkVersionCodeNotificationTooltipShown = 3
                    else -> Unit
                }
                // If the handler never calls this back, currentType stays set and every later show
                // is refused.
                tooltipHandler.showTooltip(true, needAnimateOnClose) { currentType = null }
            }
        }
    }

    /**
     * Each access goes to prefs; a missing key reads as 0, and apply updates memory at once and
     * saves to disk in the background.
     */
    private var lastTimePoweredByTooltipShown: Long
        get() = prefs.getLong(KEY_LAST_TIMESTAMP_POWEREDBY_TOOLTIP_SHOWN, 0L)
        set(value) = prefs.edit()
            .putLong(KEY_LAST_TIMESTAMP_POWEREDBY_TOOLTIP_SHOWN, value)
            .apply()

    private var lastSdkVersionCodeWhosWatchingTooltipShown: Int
        get() = prefs.getInt(KEY_LAST_SDK_VERSION_CODE_WHOS_WATCHING_TOOLTIP_SHOWN, 0)
        set(value) = prefs.edit()
            .putInt(KEY_LAST_SDK_VERSION_CODE_WHOS_WATCHING_TOOLTIP_SHOWN, value)
            .apply()

    private var lastSdkVersionCodeNotificationTooltipShown: Int
        get() = prefs.getInt(KEY_LAST_SDK_VERSION_CODE_NOTIFICATION_TOOLTIP_SHOWN, 0)
        set(value) = prefs.edit()
            .putInt(KEY_LAST_SDK_VERSION_CODE_NOTIFICATION_TOOLTIP_SHOWN, value)
            .apply()

    companion object {
        private const val KEY_LAST_TIMESTAMP_POWEREDBY_TOOLTIP_SHOWN = "time_powered_by_shown"
        private const val KEY_LAST_SDK_VERSION_CODE_WHOS_WATCHING_TOOLTIP_SHOWN = "version_code_whos_watching_shown"
        private const val KEY_LAST_SDK_VERSION_CODE_NOTIFICATION_TOOLTIP_SHOWN = "version_code_notification_shown"
    }
}
