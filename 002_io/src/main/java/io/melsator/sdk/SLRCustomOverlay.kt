package io.melsator.sdk

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import kotlinx.serialization.Serializable

/**
 * A host screen added to the SDK's overlay (MelsaTor.addCustomOverlays): the fragment class named
 * by fullClassName opens under the destination id actionId, from a menu button with the given
 * title and icon.
 */
@Serializable
data class SLRCustomOverlay(
    @IdRes val actionId: Int,
    @StringRes val titleId: Int,
    @DrawableRes val iconId: Int,
    val fullClassName: String
) {
    /**
     * Declared in the body, so buttonPosition and onBottomMenu take no part in equals, hashCode,
     * copy or toString. buttonPosition stays -1 (the end of the menu) unless position() is called.
     */
    var buttonPosition: Int = -1
    var onBottomMenu: Boolean = true

    /**
     * Return the same instance so calls can be chained after the constructor.
     */
    fun position(position: Int) = apply { buttonPosition = position }
    fun showOnBottomMenu(show: Boolean) = apply { onBottomMenu = show }
}
