package io.melsator.sdk.ad

/**
 * File-private, so it doesn't clash with TAG in FullBleedWebJs.kt.
 */
private const val TAG = "FullBleedWebView"
