/*
 * The two choices that ScreenLockerViewModel.applyLock maps to Android screen orientation
 * constants.
 */
package io.melsator.sdk.invite

enum class Mode {
    PORTRAIT,
    LANDSCAPE
}
