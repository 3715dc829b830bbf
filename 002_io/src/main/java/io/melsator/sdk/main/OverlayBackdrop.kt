package io.melsator.sdk.main

import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible

/**
 * The overlay sheet's container has a backdrop area while it is shown with a top margin: the strip
 * above the sheet, through which the host's video stays visible and touchable.
 */
internal val CoordinatorLayout.isBackdropAreaEnabled: Boolean
    get() = isVisible && ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) > 0
