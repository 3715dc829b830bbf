/*
 * Declares one float constant visible only within this source file.
 */
package io.melsator.sdk.calls.call.view

/**
 * Being const, its value is inlined at compile time wherever used.
 */
private const val WATCH_PARTY_MIN_STREAM = 1.0f
