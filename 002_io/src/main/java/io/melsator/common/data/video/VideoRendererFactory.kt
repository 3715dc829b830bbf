/*
 * Builds a VideoRenderer for the given Android Context.
 */
package io.melsator.common.data.video

import android.content.Context

interface VideoRendererFactory {
    fun create(context: Context): VideoRenderer
}
