package io.melsator.utils

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Locks the activity's screen orientation while a screen is shown (i.e. by delegation:
 * `ScreenLocker by ScreenLockerImpl()`).
 */
interface ScreenLocker {
    enum class Mode(val orientation: Int) {
        PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * Locks activity to mode; null gives back the orientation it had before the first lock.
     */
    fun applyLock(activity: Activity, mode: Mode?)
}

class ScreenLockerImpl : ScreenLocker {
    private var orientationBeforeLock: Int? = null

    override fun applyLock(activity: Activity, mode: ScreenLocker.Mode?) {
        if (mode != null) {
            if (orientationBeforeLock == null) orientationBeforeLock = activity.requestedOrientation
            activity.requestedOrientation = mode.orientation
        } else {
            orientationBeforeLock?.let { activity.requestedOrientation = it }
            orientationBeforeLock = null
        }
    }
}
