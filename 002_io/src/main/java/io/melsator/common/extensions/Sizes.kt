package io.melsator.common.extensions

import android.content.res.Resources
import android.util.TypedValue
import android.view.View

/**
 * Device-independent pixels to pixels with the screen's density, truncated toward zero.
 */
fun getDp(value: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics).toInt()

/** Pixels for this many dp. (Its getter is renamed on the JVM, where getDp(F) is taken.) */
val Float.dp: Int
    @JvmName("floatDp") get() = getDp(this)

/** Pixels for this many dp. */
val Int.dp: Int
    get() = getDp(this.toFloat())

/**
 * Scales a pixel size by the user's font scale, so a box holding text grows with it.
 */
fun View.getFontScaleSizeDp(size: Int): Int = (size * resources.configuration.fontScale).toInt()
