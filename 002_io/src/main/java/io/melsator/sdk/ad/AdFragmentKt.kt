@file:JvmName("AdFragmentKt")

package io.melsator.sdk.ad

import android.view.View

import io.melsator.common.extensions.getDp

private const val TAG = "AdFragment"

/**
 * Android TV overrides orientation: 36dp on TV, else 24dp portrait, 20dp landscape.
 */
fun getLogoHeight(isScreenPortrait: Boolean, isAndroidTv: Boolean): Int = when {
    isAndroidTv -> getDp(36f)
    isScreenPortrait -> getDp(24f)
    else -> getDp(20f)
}

/**
 * TV and portrait share 24dp.
 */
fun getLogoMargin(isScreenPortrait: Boolean, isAndroidTv: Boolean): Int = when {
    isAndroidTv -> getDp(24f)
    isScreenPortrait -> getDp(24f)
    else -> getDp(20f)
}


/**
 * The set may mix view ids and classes.
 */
fun View.containsInSet(viewsToFocus: Set<Any>): Boolean {
    return viewsToFocus.contains(id) || viewsToFocus.contains(javaClass)
}
