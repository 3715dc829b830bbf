package io.melsator.common.views.tooltips

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewTooltipBinding

/**
 * A tutorial tooltip: a bubble with an optional Lottie animation, a title, dots telling which
 * item of the tutorial it shows, and an OK button. Title, animation (an asset path), the number of
 * dots and the bubble's side come from the layout (ToolTipView attributes) and can be changed
 * later through [title], [lottie] and [setCurrentItem].
 */
class ToolTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: SlrViewTooltipBinding = SlrViewTooltipBinding.inflate(LayoutInflater.from(context), this)

    val bubbleView: BubbleView get() = binding.slBubbleView

    val title: TextView get() = binding.slTitle

    val okBtn: View get() = binding.slOkBtn

    /**
     * Shown as soon as it is given an animation.
     */
    val lottie: LottieAnimationView get() = binding.slLottieView

    private var itemCount = DEFAULT_ITEM_COUNT

    init {
        bubbleView.applyStyles()
        context.obtainStyledAttributes(attrs, R.styleable.ToolTipView, defStyleAttr, 0).apply {
            getText(R.styleable.ToolTipView_slrTooltipTitle)?.let { title.text = it }
            getString(R.styleable.ToolTipView_slrTooltipLottie)?.let { lottie.setAnimation(it) }
            itemCount = getInt(R.styleable.ToolTipView_slrTooltipItemCount, DEFAULT_ITEM_COUNT)
            val side = getInt(R.styleable.ToolTipView_slrTooltipPosition, -1)
            if (side in BubbleView.Position.values().indices) {
                bubbleView.position(BubbleView.Position.values()[side])
            }
        }.recycle()
        lottie.addLottieOnCompositionLoadedListener { lottie.visibility = View.VISIBLE }
        buildIndicator()
        setCurrentItem(0)
    }

    /**
     * Highlights the dot of [item] (0-based); the others are dimmed.
     */
    fun setCurrentItem(item: Int) {
        val indicator: LinearLayout = binding.slItemsIndicator
        for (i in 0 until indicator.childCount) {
            indicator.getChildAt(i).alpha = if (i == item) 1f else DIMMED_ALPHA
        }
    }

    private fun buildIndicator() {
        val indicator = binding.slItemsIndicator
        indicator.removeAllViews()
        indicator.visibility = if (itemCount > 1) View.VISIBLE else View.GONE
        val size = (DOT_SIZE_DP * resources.displayMetrics.density).toInt()
        repeat(itemCount) {
            val dot = View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(ContextCompat.getColor(context, R.color.slr_white))
                }
            }
            indicator.addView(dot, LinearLayout.LayoutParams(size, size).apply {
                marginStart = size / 2
                marginEnd = size / 2
            })
        }
    }

    private companion object {
        const val DEFAULT_ITEM_COUNT = 3
        const val DOT_SIZE_DP = 6
        const val DIMMED_ALPHA = 0.4f
    }
}
