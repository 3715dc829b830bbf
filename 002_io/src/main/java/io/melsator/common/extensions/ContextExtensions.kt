package io.melsator.common.extensions

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.isScreenPortrait(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * True on a TV device (television UI mode, or a leanback device).
 */
fun Context.isAndroidTv(): Boolean {
    val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
    return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
}

/**
 * True when the smallest screen side is at least 600dp.
 */
val Context.isTablet: Boolean
    get() = resources.configuration.smallestScreenWidthDp >= 600

fun Activity.isMultiWindowOrPiPModeEnabled(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (isInMultiWindowMode || isInPictureInPictureMode)

/**
 * The activity a view lives in, found through its context's wrappers; null if there is none.
 */
val View.activity: Activity?
    get() {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

/**
 * Screen size in pixels as (width, height) for the current orientation.
 */
fun Context.getScreenSize(): Pair<Float, Float> {
    val metrics = resources.displayMetrics
    return metrics.widthPixels.toFloat() to metrics.heightPixels.toFloat()
}

fun Fragment.screenWidth(): Int = requireContext().getScreenSize().first.toInt()

/**
 * The resource a theme attribute points to, or defaultResid when the theme does not set it.
 */
fun Context.resoleAttributeResId(@AttrRes attrId: Int, defaultResid: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attrId, value, true) && value.resourceId != 0) value.resourceId else defaultResid
}

/**
 * A color list for TV focus: focused, pressed or selected views get focusedColor, all others
 * color. Without a focusedColor every state gets color.
 */
fun Context.colorStateList(@ColorInt color: Int, @ColorRes focusedColor: Int? = null): ColorStateList {
    val focused = focusedColor?.let { ContextCompat.getColor(this, it) } ?: color
    return ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        ),
        intArrayOf(focused, focused, focused, color)
    )
}

fun Fragment.checkSelfPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

/**
 * A short toast; nothing when the fragment is not attached or the text is null.
 */
fun Fragment.toast(message: String?) {
    val context = context ?: return
    context.toast(message)
}

/**
 * A short toast from any context (an activity); nothing when the text is null.
 */
fun Context.toast(message: String?) {
    if (message == null) return
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * True while the fragment has a view, i.e. between onCreateView and onDestroyView.
 */
fun Fragment.canUseBinding(): Boolean = view != null
