package io.melsator.common.extensions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import io.melsator.sdk.base.OverlayNavigator

/**
 * Fills the SDK's toolbar layout from the overlay navigator: the title is the current
 * destination's label (kept as laid out when it has none), the nav button shows navIconResource
 * or else the image at iconUrl, and the ad space shows the ad image or is hidden. A nav click
 * runs navIconClicked with the navigator, unless navIconClickable is false.
 */
fun Toolbar.setupWithNavController(
    navController: OverlayNavigator?,
    @DrawableRes navIconResource: Int? = null,
    iconUrl: String? = null,
    ad: String? = null,
    @IdRes navButtonId: Int,
    @IdRes titleId: Int,
    @IdRes adSpaceId: Int,
    navIconClickable: Boolean = true,
    navIconClicked: (View, OverlayNavigator?) -> Unit
) {
    findViewById<View>(titleId)?.let { title ->
        navController?.currentDestination?.label?.let { label -> (title as? TextView)?.text = label }
    }
    findViewById<View>(navButtonId)?.let { button ->
        when {
            navIconResource != null -> (button as? ImageView)?.setImageResource(navIconResource)
            !iconUrl.isNullOrBlank() -> (button as? ImageView)?.loadUrl(iconUrl)
        }
        button.isClickable = navIconClickable
        if (navIconClickable) {
            button.setOnClickListener { navIconClicked(it, navController) }
        } else {
            button.setOnClickListener(null)
        }
    }
    findViewById<View>(adSpaceId)?.let { adSpace ->
        if (ad.isNullOrBlank()) {
            adSpace.gone()
        } else {
            (adSpace as? ImageView)?.loadUrl(ad)
            adSpace.visible()
        }
    }
}
