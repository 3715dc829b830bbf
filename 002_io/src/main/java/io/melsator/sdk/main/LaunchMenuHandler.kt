/*
 * Contract for hosts that adjust launch menu options and launch button visibility.
 */
package io.melsator.sdk.main

interface LaunchMenuHandler {
    fun updateMenuOptions(isAlwaysVisible: Boolean)
    fun hideLaunchButton(isVisible: Boolean)
}
