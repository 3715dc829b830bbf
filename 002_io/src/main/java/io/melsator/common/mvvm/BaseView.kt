package io.melsator.common.mvvm

/**
 * What ResourceStateObserver needs from a screen to show loading, errors and a lost session.
 */
interface BaseView {
    fun showProgressCircle(show: Boolean)

    fun showError(message: String)

    fun onLogout()
}
