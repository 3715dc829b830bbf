/*
 * Declares only a file-private log tag string.
 */
package io.melsator.sdk.ad

private const val TAG = "FullBleedWebJs"
