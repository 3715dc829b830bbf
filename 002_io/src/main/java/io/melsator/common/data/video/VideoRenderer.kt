/*
 * Contract for an object that shows a user's video in an optional view.
 */
package io.melsator.common.data.video

import android.view.View

interface VideoRenderer {
    val view: View?
    fun show(userId: String)
    fun hide()
    val isSurfaceViewEnabled: Boolean
}
