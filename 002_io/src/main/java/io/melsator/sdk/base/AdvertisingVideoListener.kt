package io.melsator.sdk.base

/**
 * Implemented by overlay screens that must know when the host's advertising video starts and
 * finishes playing (for example to pause or duck their own media).
 */
interface AdvertisingVideoListener {
    fun onAdvertisingVideoStarted()
    fun onAdvertisingVideoFinished()
}
