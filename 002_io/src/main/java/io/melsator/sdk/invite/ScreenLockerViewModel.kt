/*
 * Locks a ScreenLocker to portrait or landscape and later restores the orientation it reported on
 * the first applyLock; removeLock only acts for the locker last passed to applyLock.
 */
package io.melsator.sdk.invite

import android.content.pm.ActivityInfo
import androidx.lifecycle.ViewModel

class ScreenLockerViewModel : ViewModel() {
    private var orientation: Int? = null
    private var locker: ScreenLocker? = null

    fun applyLock(screenLocker: ScreenLocker, mode: Mode) {
        if (locker != screenLocker) {
            locker = screenLocker
        }

        // Saved once and never cleared, so every later removeLock restores this first value.
        if (orientation == null) {
            orientation = screenLocker.orientation
        }

        val newOrientation = when (mode) {
            Mode.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Mode.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        screenLocker.applyOrientation(newOrientation)
    }

    fun removeLock(screenLocker: ScreenLocker) {
        if (locker == screenLocker) {
            orientation?.let { screenLocker.applyOrientation(it) }
            locker = null
        }
    }
}
