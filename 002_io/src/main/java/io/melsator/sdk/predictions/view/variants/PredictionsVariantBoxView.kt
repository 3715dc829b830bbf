/*
 * A ConstraintLayout answer box for one prediction or poll variant that shows its text, an
 * optional icon, a selection border and, once results are in, a percentage with a vertical
 * progress fill. Callers set text and one icon property, toggle highlighting with select, then
 * call a showResult overload. Each overload picks colors and passes the percentage to setProgress,
 * which animates the fill. The three icon properties share setVariantIcon, which moves the text
 * under the icon or up to the parent's top. Height can be read, forced or set to match the parent.
 */
package io.melsator.sdk.predictions.view.variants

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsVariantBoxBinding
import io.melsator.sdk.predictions.PredictionVariant
import io.melsator.sdk.predictions.view.createRoundRect8
import io.melsator.sdk.predictions.view.load
import io.melsator.sdk.games.question.view.setRoundedCorners

class PredictionsVariantBoxView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    PredictionsAnswerVariantView, TriviaResultView {
    /**
     * Inflated as a property initializer, so every child view exists before the init block and the
     * property setters touch it.
     */
    private val binding =
        SlrPredictionsVariantBoxBinding.inflate(LayoutInflater.from(context), this)

    override var view: View = binding.root

    override var text: String? = null
        set(value) {
            field = value
            binding.slrVariantText.text = value
        }

    /**
     * Any assignment, null included, makes the percentage text visible.
     */
    override var result: String? = null
        set(value) {
            field = value
            binding.slrResultPrcText.visible()
            binding.slrResultPrcText.text = value
        }

    /**
     * Only this property rounds the icon corners. icon and centeredIcon load the same view
     * unrounded, so whichever of the three is set last decides the image.
     */
    override var roundedIcon: String? = null
        set(value) {
            field = value
            binding.slrVariantSmallIcon.setRoundedCorners()
            setVariantIcon(value)
        }

    override var icon: String? = null
        set(value) {
            field = value
            setVariantIcon(value)
        }

    override var centeredIcon: String? = null
        set(value) {
            field = value
            setVariantIcon(value)
        }

    init {
        // Running the setter with null hides the icon and gives the text its no-icon constraints
        // and margins from the start.
        icon = null
        if (!context.isScreenPortrait()) {
            // fixed width in landscape
            post {
                layoutParams = layoutParams.also {
                    it.width = getDp(140f)
                }
            }
        }
    }

    private fun setVariantIcon(icon: String?) {
        binding.slrVariantSmallIcon.visibleIf(icon != null)
        icon?.let { binding.slrVariantSmallIcon.load(it) }
        val layoutParams = binding.slrVariantText.layoutParams as LayoutParams
        // Setting the unused constraint to -1 leaves the text only one vertical anchor. Without an
        // icon the text gets an 11dp top margin in portrait and 22dp in landscape. With an icon it
        // sits 3dp below it.
        if (icon == null) {
            layoutParams.topToTop = ConstraintSet.PARENT_ID
            layoutParams.topToBottom = -1
            layoutParams.setMargins(
                layoutParams.leftMargin,
                if (context.isScreenPortrait()) getDp(11f) else getDp(22f),
                layoutParams.rightMargin,
                getDp(11f)
            )
        } else {
            layoutParams.topToBottom = R.id.slrVariantSmallIcon
            layoutParams.topToTop = -1
            layoutParams.setMargins(
                layoutParams.leftMargin,
                getDp(3f),
                layoutParams.rightMargin,
                getDp(11f)
            )
        }
        // Reassigning the params makes the changed constraints and margins take effect.
        binding.slrVariantText.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    private fun setProgress(resultPrc: Float) {
        binding.slrResultPrcText.visible()

        // Waiting for pre-draw makes the heights measurable. The animation starts from the current
        // fill as a percentage of the box height. For example, with a 200px box and a 50px fill,
        // it starts at 25; animating to 60 ends with a 120px fill and the text showing 60
        // formatted.
        binding.slrPredictionProgress.doOnPreDraw {
            val h = binding.slrVariantMainLayout.height
            animateResults(binding.slrPredictionProgress.height.toFloat() * 100 / h, resultPrc) {
                binding.slrPredictionProgress.layoutParams =
                    binding.slrPredictionProgress.layoutParams.also { lp ->
                        lp.height = (h * it / 100).toInt()
                    }
                binding.slrResultPrcText.text = formatPercentage(it)
            }
        }
        binding.slrPredictionProgress.visible()
    }

    /**
     * Returns the measured height of the main layout, which is 0 before layout. The overload below
     * sets its layout height in pixels.
     */
    fun height(): Int {
        return binding.slrVariantMainLayout.height
    }

    fun height(height: Int) {
        binding.slrVariantMainLayout.layoutParams =
            binding.slrVariantMainLayout.layoutParams.also {
                it.height = height
            }
    }

    /**
     * Invoked on every attach to a window, not only the first.
     */
    var onAttached: (() -> Unit)? = null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttached?.invoke()
    }

    fun setHeightMatchParent() {
        binding.slrVariantMainLayout.layoutParams =
            (binding.slrVariantMainLayout.layoutParams as LayoutParams).also {
                it.height = LayoutParams.MATCH_PARENT
            }
    }

    /**
     * The rounded border is drawn only while selected, and the background tint switches between
     * the selection and default colors.
     */
    override fun select(value: Boolean, primaryColor: Int) {
        binding.slrVariantBorder.background =
            if (value) createRoundRect8(getSelectionBorderColor(primaryColor)) else null
        binding.slrVariantMainLayout.setBackgroundTintList(
            ColorStateList.valueOf(
                if (value) getSelectionBackgroundColor(primaryColor)
                else getBackgroundColor()
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(resultPrc: Float, selected: Boolean, primaryColor: Int) {
        binding.slrResultPrcText.visible()
        binding.slrVariantMainLayout.setBackgroundTintList(
            ColorStateList.valueOf(
                if (selected) getPollsAnswerBackgroundColor(primaryColor)
                else getBackgroundColor()
            )
        )
        binding.slrPredictionProgress.setBackgroundTintList(
            ColorStateList.valueOf(
                if (selected) getPollsAnswerProgressColor(primaryColor)
                else getProgressColor()
            )
        )
        setProgress(resultPrc)
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(
        variant: PredictionVariant,
        primaryColor: Int
    ) {
        // When the verdict is not to be displayed, isRight is null and the variant is colored like
        // a poll answer.
        val isRight = if (variant.displayIsRight) variant.isRight else null
        val resultPrc = variant.percent
        val selected = variant.selected
        if (variant.translucent) {
            this.alpha = .2f
        }
        binding.slrRightIcon.visibleIf(isRight == true)

        // The border color is right, wrong or neutral, but the border itself is drawn only for the
        // selected variant.
        val selectedAnswerColor = if (isRight == true) {
            getRightAnswerColor(primaryColor)
        } else if (isRight == false) {
            getWrongAnswerColor()
        } else {
            getSelectionBorderColor(primaryColor)
        }

        binding.slrVariantBorder.background =
            if (selected) createRoundRect8(selectedAnswerColor) else null

        binding.slrVariantMainLayout.setBackgroundTintList(
            ColorStateList.valueOf(
                if (selected && isRight == null) {
                    getPollsAnswerBackgroundColor(primaryColor)
                } else if (selected && isRight == true) {
                    getRightAnswerBackgroundColor(primaryColor)
                } else if (selected && isRight == false) {
                    getWrongAnswerBackgroundColor()
                } else {
                    getBackgroundColor()
                }
            )
        )
        binding.slrPredictionProgress.setBackgroundTintList(
            ColorStateList.valueOf(
                if (selected && isRight == null) {
                    getPollsAnswerProgressColor(primaryColor)
                } else if (isRight == true) {
                    getRightAnswerProgressColor(primaryColor)
                } else if (selected && isRight == false) {
                    getWrongAnswerProgressColor()
                } else {
                    getProgressColor()
                }
            )
        )
        setProgress(resultPrc)
    }

    /**
     * Only the percentage and the fill are hidden. Colors, border, check icon and alpha stay as
     * they were.
     */
    override fun hideResult() {
        binding.slrResultPrcText.gone()
        binding.slrPredictionProgress.gone()
    }
}
