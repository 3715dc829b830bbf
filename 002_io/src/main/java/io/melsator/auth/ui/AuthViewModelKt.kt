/*
 * Private countdown settings for the auth flow: 20 seconds, ticked at an interval of 1000.
 */
package io.melsator.auth.ui

private const val TIMER_SECONDS = 20
private const val TIMER_INTERVAL: Long = 1000
