/*
 * Builds rounded-rectangle GradientDrawables, with corner radii and stroke widths passed through
 * getDp. createRoundRect covers the general case. createRoundRect6 forwards to it with 6 and 1,
 * while createRoundRect8 sets an 8 radius and a 2 stroke itself and sets no fill. The Int
 * extensions forward the colour, and each call returns a new drawable.
 */
package io.melsator.sdk.predictions.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import io.melsator.common.extensions.getDp

@Suppress("NOTHING_TO_INLINE")
inline fun createRoundRect8(@ColorInt color: Int): GradientDrawable {
    val shape = GradientDrawable()
    shape.shape = GradientDrawable.RECTANGLE
    // cornerRadius takes a Float, while setStroke takes the Int width directly.
    shape.cornerRadius = getDp(8f).toFloat()
    shape.setStroke(getDp(2f), color)
    return shape
}

/**
 * Fill only, with no stroke set.
 */
internal fun createFilledRoundRect6(@ColorInt color: Int): GradientDrawable {
    val shape = GradientDrawable()
    shape.shape = GradientDrawable.RECTANGLE
    shape.cornerRadius = getDp(6f).toFloat()
    shape.setColor(color)
    return shape
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun createRoundRect6(@ColorInt border: Int, @ColorInt fill: Int = Color.TRANSPARENT): GradientDrawable {
    return createRoundRect(border, fill, getDp(6f).toFloat(), getDp(1f))
}

internal fun createRoundRect(
    @ColorInt border: Int,
    @ColorInt fill: Int,
    radius: Float,
    stroke: Int
): GradientDrawable {
    val shape = GradientDrawable()
    shape.shape = GradientDrawable.RECTANGLE
    shape.cornerRadius = radius
    shape.setStroke(stroke, border)
    shape.setColor(fill)
    return shape
}

/**
 * The same outlines with the colour as receiver: 6dp corners and a 1dp border over no fill, or
 * 8dp corners and a 2dp border.
 */
internal fun @receiver:ColorInt Int.createRoundRect6(): GradientDrawable = createRoundRect6(this)

/**
 * Without this name, the extension and the top-level createRoundRect8(Int) would compile to the
 * same JVM signature in this file's class and clash. The 6 extension has no such clash, since its
 * top-level counterpart takes two parameters.
 */
@JvmName("createRoundRect8Of")
internal fun @receiver:ColorInt Int.createRoundRect8(): GradientDrawable = createRoundRect8(this)
