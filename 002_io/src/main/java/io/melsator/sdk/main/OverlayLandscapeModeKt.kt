/*
 * Helpers that read the host's landscape overlay mode and dress the overlay sheet for it.
 */
package io.melsator.sdk.main

import android.view.View
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType

/**
 * True in L-bar mode, where the overlay sits beside and below the shrunk video.
 */
val SLRAppHost.OverlayLandscapeMode.isLBar: Boolean
    get() = this == SLRAppHost.OverlayLandscapeMode.LBAR

/**
 * True when the landscape overlay is docked to the start edge; END and LBAR dock it to the end.
 */
val SLRAppHost.OverlayLandscapeMode.isStart: Boolean
    get() = this == SLRAppHost.OverlayLandscapeMode.START

/**
 * The menu entry the host's Polymarket overlay request opens.
 */
internal val polyMarketOverlay = SdkOverlay(SdkOverlayUIType.Polymarket, 0, false)

/**
 * Sets the overlay sheet's background for how the sheet is shown: null (full screen) clears it,
 * true (a bottom sheet) uses the main overlay background and false (a side sheet) the overlay
 * background, each from the theme with the SDK drawable as fallback.
 */
fun View.setupOverlayBg(isBottomSheet: Boolean?) {
    background = when (isBottomSheet) {
        null -> null
        true -> ContextCompat.getDrawable(
            context,
            context.resoleAttributeResId(R.attr.slrOverlayMainBackground, R.drawable.slr_bg_main_overlay_sheet)
        )
        false -> ContextCompat.getDrawable(
            context,
            context.resoleAttributeResId(R.attr.slrOverlayBackground, R.drawable.slr_overlay_sheet_bg)
        )
    }
}
