/*
 * Declares file-private timer constants: a count of 20 seconds and a 1000L interval.
 */
@file:JvmName("AuthViewModelKt")

package io.melsator.sdk.auth

private const val TIMER_SECONDS = 20

private const val TIMER_INTERVAL = 1000L
