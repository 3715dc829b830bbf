/*
 * Declares a file-private tag constant, visible only within this file.
 */
package io.melsator.common.dagger.modules

private const val TAG = "VOX"
