/*
 * Draws a status badge that docks against one side of its parent and slides in or out along that
 * side. applySide reshapes the background corners and moves the two child images to suit a side.
 * getShowAnimator and getHideAnimator return unstarted animators that shift the view by the status
 * view width dimension. Both animators treat the current translation as the rest position, which
 * hide() resets to zero.
 */
package io.melsator.sdk.calls.call.view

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
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.databinding.SlrWatchPartyMinifiedStatusViewBinding

internal class WatchPartyStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SlrWatchPartyMinifiedStatusViewBinding

    init {
        // Passing this view as the root attaches the inflated children directly to this
        // FrameLayout.
        binding = SlrWatchPartyMinifiedStatusViewBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setColor(@ColorRes colorRes: Int) {
        binding.slWatchPartyStatusIM.backgroundTintList = ContextCompat.getColorStateList(context, colorRes)
    }

    fun applySide(side: Side) {
        val bg = background
        // Corners are reshaped only for a GradientDrawable background; any other background is
        // left as is, while the child layout below is still updated.
        if (bg is GradientDrawable) {

            // mutate() gives this view its own drawable state, so other views sharing the drawable
            // keep their corners.
            val mBackground = bg.mutate() as GradientDrawable

            val cornerRadius =
                context.resources.getDimensionPixelSize(R.dimen.slr_watch_party_status_view_corner_radius)
                    .toFloat()
            // only the corners facing away from the docked side are rounded
            val topLeft =
                if (side == Side.END || side == Side.BOTTOM) cornerRadius else 0.toFloat()
            val topRight =
                if (side == Side.START || side == Side.BOTTOM) cornerRadius else 0.toFloat()
            val bottomRight =
                if (side == Side.START || side == Side.TOP) cornerRadius else 0.toFloat()
            val bottomLeft =
                if (side == Side.END || side == Side.TOP) cornerRadius else 0.toFloat()

            // The array holds an x and a y radius per corner, clockwise from top-left; for START,
            // only topRight and bottomRight get cornerRadius.
            mBackground.cornerRadii = floatArrayOf(
                topLeft,
                topLeft,
                topRight,
                topRight,
                bottomRight,
                bottomRight,
                bottomLeft,
                bottomLeft
            )

            background = mBackground
        }

        with(binding.slWatchPartyIconIM) {
            // When side.isVertical() is true, the icon is top-centered with 2dp left and 39dp top
            // margins; otherwise it is start-aligned and vertically centered with a 42dp left
            // margin, and isHorizontal() adds a 2dp bottom margin.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                gravity = if (side.isVertical()) Gravity.TOP or Gravity.CENTER_HORIZONTAL else Gravity.START or Gravity.CENTER_VERTICAL
                setMargins(
                    if (side.isVertical()) 2f.dp else 42f.dp,
                    if (side.isVertical()) 39f.dp else 0,
                    0,
                    if (side.isHorizontal()) 2f.dp else 0
                )
            }
        }

        with(binding.slWatchPartyStatusIM) {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                gravity = if (side.isVertical()) Gravity.TOP or Gravity.CENTER_HORIZONTAL else Gravity.START or Gravity.CENTER_VERTICAL
                setMargins(if (side.isHorizontal()) 13f.dp else 0, if (side.isVertical()) 13f.dp else 0, 0, 0)
            }
        }
    }

    fun hide() {
        translationX = 0.toFloat()
        translationY = 0.toFloat()
        gone()
    }

    fun getHideAnimator(side: Side, animDuration: Long): Animator {
        val dimen = context.resources.getDimensionPixelSize(R.dimen.slr_watch_party_status_view_width)
        // When side.isVertical() is true, translationX is animated; when isHorizontal() is true,
        // translationY is. The start value is the current translation on that axis.
        val translation = if (side.isVertical()) translationX else translationY
        // Example: START with translationX 0 and a 120px width gives an end value of -120, which
        // moves the view out past its start edge.
        val finalTranslation = when (side) {
            Side.START -> translationX - dimen
            Side.END -> translationX + dimen
            Side.TOP -> translationY - dimen
            Side.BOTTOM -> translationY + dimen
        }

        if (side.isVertical()) translationX = translation
        if (side.isHorizontal()) translationY = translation

        visible()

        // The view is still visible when the animation ends; calling hide() afterwards removes it
        // and clears the offset.
        val animator = ValueAnimator.ofFloat(translation, finalTranslation)
        animator.addUpdateListener {
            (it.animatedValue as Float).let { value ->
                if (side.isVertical()) translationX = value
                if (side.isHorizontal()) translationY = value
            }
        }
        animator.duration = animDuration
        return animator
    }

    fun getShowAnimator(side: Side, animDuration: Long): Animator {
        val dimen = context.resources.getDimensionPixelSize(R.dimen.slr_watch_party_status_view_width)
        val initialTranslation = when (side) {
            Side.START -> translationX - dimen
            Side.END -> translationX + dimen
            Side.TOP -> translationY - dimen
            Side.BOTTOM -> translationY + dimen
        }

        // The current translation is the rest position the view slides back to from one width
        // outside the side; for example, END with translationX 0 and a 120px width animates from
        // 120 to 0.
        val finalTranslation = if (side.isVertical()) translationX else translationY

        if (side.isVertical()) translationX = initialTranslation
        if (side.isHorizontal()) translationY = initialTranslation

        visible()

        val animator = ValueAnimator.ofFloat(initialTranslation, finalTranslation)
        animator.addUpdateListener {
            (it.animatedValue as Float).let { value ->
                if (side.isVertical()) translationX = value
                if (side.isHorizontal()) translationY = value
            }
        }
        animator.duration = animDuration
        // Because of this delay, a show and a hide animator of the same duration played together
        // run one after the other.
        animator.startDelay = animDuration
        return animator
    }
}
