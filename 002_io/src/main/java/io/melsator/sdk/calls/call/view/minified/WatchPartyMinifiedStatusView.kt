/*
 * Draws a small status panel docked against one edge of its parent and slides it in or out along
 * one translation axis. applySide reshapes the rounded background and places the icon and status
 * image for the chosen side, and setColor tints the status image. The two animator factories build
 * unstarted ValueAnimators that shift the panel by the panel-width dimension. Both factories treat
 * the current translation as the resting position, so hide() resetting translation to zero keeps
 * repeated show and hide cycles from drifting.
 */
package io.melsator.sdk.calls.call.view.minified

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrWatchPartyMinifiedStatusViewBinding

internal class WatchPartyMinifiedStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout's children straight into this FrameLayout
     * rather than returning a detached root.
     */
    private val binding =
        SlrWatchPartyMinifiedStatusViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Applies the resource as a color state list to the status image's background tint, so
     * state-dependent colors are kept.
     */
    fun setColor(@ColorRes colorRes: Int) {
        binding.slWatchPartyStatusIM.backgroundTintList =
            ContextCompat.getColorStateList(context, colorRes)
    }

    /**
     * The background must be a GradientDrawable or the cast throws. For Side.START only top-right
     * and bottom-right get the radius, so the edge touching the start side stays square.
     */
    fun applySide(side: Side) {
        (background as GradientDrawable).apply {
            val radius = context.resources.getDimensionPixelSize(
                R.dimen.slr_watch_party_minified_status_panel_corner_radius,
            ).toFloat()
            // corners in order: top-left, top-right, bottom-right, bottom-left
            val topLeftRadius = if (side == Side.END || side == Side.BOTTOM) radius else 0f
            val topRightRadius = if (side == Side.START || side == Side.BOTTOM) radius else 0f
            val bottomRightRadius = if (side == Side.START || side == Side.TOP) radius else 0f
            val bottomLeftRadius = if (side == Side.END || side == Side.TOP) radius else 0f
            // cornerRadii expects an x and a y radius per corner, hence each value appears twice.
            cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius,
            )
        }
        binding.slWatchPartyIconIM.let { iv ->
            (iv.layoutParams as LayoutParams).apply {
                gravity = if (side.isVertical) {
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL
                } else {
                    Gravity.START or Gravity.CENTER_VERTICAL
                }
                // setMargins takes left, top, right, bottom; with isVertical the icon sits 2dp
                // left and 39dp down, otherwise 42dp in from the left.
                setMargins(
                    if (side.isVertical) getDp(2f) else getDp(42f),
                    if (side.isVertical) getDp(39f) else 0,
                    0,
                    if (side.isHorizontal) getDp(2f) else 0,
                )
                // Reassigning the mutated params makes the view request a new layout, which
                // editing them in place does not.
                iv.layoutParams = this
            }
        }
        binding.slWatchPartyStatusIM.let { iv ->
            (iv.layoutParams as LayoutParams).apply {
                gravity = if (side.isVertical) {
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL
                } else {
                    Gravity.START or Gravity.CENTER_VERTICAL
                }
                setMargins(
                    if (side.isHorizontal) getDp(13f) else 0,
                    if (side.isVertical) getDp(13f) else 0,
                    0,
                    0,
                )
                iv.layoutParams = this
            }
        }
    }

    /**
     * Both translations are zeroed before going gone because the animators take the current
     * translation as the resting point.
     */
    fun hide() {
        translationX = 0f
        translationY = 0f
        gone()
    }

    /**
     * Returns an unstarted animator from the current translation to one panel width further out.
     * It makes the view visible first, but never hides or resets it when the animation ends.
     * Example: width 100px, Side.END, translationX 0 animates from 0 to 100.
     */
    fun getHideAnimator(side: Side, animDuration: Long): Animator {
        val w = resources.getDimensionPixelSize(R.dimen.slr_watch_party_minified_status_panel_width)
        val translation = if (side.isVertical) translationX else translationY
        val dest = when (side) {
            Side.START -> translationX - w
            Side.END -> translationX + w
            Side.TOP -> translationY - w
            Side.BOTTOM -> translationY + w
        }
        if (side.isVertical) {
            translationX = translation
        }
        if (side.isHorizontal) {
            translationY = translation
        }
        visible()
        return ValueAnimator.ofFloat(translation, dest).apply {
            addUpdateListener {
                val v = it.animatedValue as Float
                if (side.isVertical) {
                    translationX = v
                }
                if (side.isHorizontal) {
                    translationY = v
                }
            }
            duration = animDuration
        }
    }

    fun getShowAnimator(side: Side, animDuration: Long): Animator {
        val w = resources.getDimensionPixelSize(R.dimen.slr_watch_party_minified_status_panel_width)
        val start = when (side) {
            Side.START -> translationX - w
            Side.END -> translationX + w
            Side.TOP -> translationY - w
            Side.BOTTOM -> translationY + w
        }
        val end = if (side.isVertical) translationX else translationY
        // The view jumps to the offset start before visible() so it is not drawn at its resting
        // place before the slide begins.
        if (side.isVertical) {
            translationX = start
        }
        if (side.isHorizontal) {
            translationY = start
        }
        visible()
        return ValueAnimator.ofFloat(start, end).apply {
            addUpdateListener {
                val v = it.animatedValue as Float
                if (side.isVertical) {
                    translationX = v
                }
                if (side.isHorizontal) {
                    translationY = v
                }
            }
            duration = animDuration
            // The delay equals the duration: with 300 ms the slide runs from 300 to 600 ms. If
            // started together with an equal-length hide animator, it begins as that one ends.
            startDelay = animDuration
        }
    }
}
