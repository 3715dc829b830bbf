package io.melsator.sdk.overlay

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.base.Navigator
import io.melsator.sdk.base.findSdkHost

/**
 * Fills the overlay screen's toolbar (slr_toolbar_layout ids) once its view exists; without a view
 * or a toolbar it does nothing.
 * - title: the string res, or else the label of the overlay's current destination;
 * - nav button: shows iconRes, or else the image at iconUrl, or else the layout's back arrow. With
 *   showBackButton a click runs onNavClick (by default: hide the keyboard and pop the overlay back
 *   stack); without it the button only shows the icon, and is hidden when there is none;
 * - the close button and the toolbar divider are shown as showCloseButton / showDivider say.
 */
fun Fragment.setupToolbarWithNavController(
    @DrawableRes iconRes: Int? = null,
    iconUrl: String? = null,
    @StringRes title: Int? = null,
    showBackButton: Boolean = true,
    showCloseButton: Boolean = true,
    showDivider: Boolean = true,
    onNavClick: (View, Navigator?) -> Unit = { view, navigator ->
        view.hideKeyboard()
        navigator?.popBackStack()
    }
) {
    val root = view ?: return
    val toolbar = root.findViewById<View>(R.id.toolbar) ?: return
    val navigator = findSdkHost()?.navigator

    toolbar.findViewById<TextView>(R.id.toolbarTitle)?.let { titleView ->
        if (title != null && title != 0) {
            titleView.setText(title)
        } else {
            navigator?.currentDestination?.label?.let { titleView.text = it }
        }
    }

    toolbar.findViewById<ImageView>(R.id.toolbarNavButton)?.let { button ->
        val hasIcon = (iconRes != null && iconRes != 0) || !iconUrl.isNullOrBlank()
        when {
            iconRes != null && iconRes != 0 -> button.setImageResource(iconRes)
            !iconUrl.isNullOrBlank() -> button.loadUrl(iconUrl)
        }
        button.visibleIf(showBackButton || hasIcon)
        if (showBackButton) {
            button.setOnClickListener { onNavClick(it, navigator) }
        } else {
            button.setOnClickListener(null)
            button.isClickable = false
        }
    }

    toolbar.findViewById<View>(R.id.toolbarCloseImage)?.visibleIf(showCloseButton)
    root.findViewById<View>(R.id.toolbarDivider)?.visibleIf(showDivider)
}

/**
 * The overlay's background: the theme's slrOverlayBackground, else the SDK's overlay sheet.
 */
fun Context.getOverlayBackground(): Drawable? =
    ContextCompat.getDrawable(this, resoleAttributeResId(R.attr.slrOverlayBackground, R.drawable.slr_overlay_sheet_bg))

/**
 * The corner radius (pixels) of the overlay sheet.
 */
fun Context.getOverlayCornerRadius(): Float = resources.getDimension(R.dimen.slr_overlay_sheet_corner_radius)
