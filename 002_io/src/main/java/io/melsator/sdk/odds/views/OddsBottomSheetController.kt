/*
 * Declares a file-private timeout of 2,000 milliseconds.
 */
package io.melsator.sdk.odds.views

private const val CAN_CLEAR_CURSORS_TIMEOUT = 2_000L
