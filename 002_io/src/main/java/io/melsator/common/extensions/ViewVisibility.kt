package io.melsator.common.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * VISIBLE when the condition holds, otherwise GONE.
 */
infix fun View.visibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/**
 * VISIBLE when the condition holds, otherwise INVISIBLE, so the view keeps its space.
 */
infix fun View.visibleIfElse(condition: Boolean) = visibleIfElse(condition, View.INVISIBLE)

/**
 * VISIBLE when the condition holds, otherwise elseVisibility (GONE or INVISIBLE).
 */
fun View.visibleIfElse(condition: Boolean, elseVisibility: Int) {
    visibility = if (condition) View.VISIBLE else elseVisibility
}

/**
 * INVISIBLE when the condition holds, otherwise VISIBLE.
 */
infix fun View.invisibleIf(condition: Boolean) {
    visibility = if (condition) View.INVISIBLE else View.VISIBLE
}

/**
 * Sets both scale axes at once.
 */
fun View.scale(value: Float) {
    scaleX = value
    scaleY = value
}

/**
 * Inflates the layout with this group as parent for its layout params, without attaching it.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
