/*
 * Shows one answer variant of a prediction or poll as a row: its text, an optional small or big
 * icon, a selection highlight and, once results arrive, a percentage with a progress bar. The
 * property setters write straight into the inflated binding and shift the text's start margin
 * depending on which icon is set. select colors the row before results are known. The two
 * showResult overloads pick border, background and progress tints from the outcome, then hand off
 * to setProgress, which waits until the row has been laid out before animating. hideResult hides
 * the percentage, the right-answer icon and the bar.
 */
package io.melsator.sdk.predictions.view.variants

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrPredictionsVariantRowBinding
import io.melsator.sdk.predictions.PredictionVariant
import io.melsator.sdk.predictions.view.createRoundRect8
import io.melsator.sdk.predictions.view.load
import io.melsator.sdk.games.question.view.setRoundedCorners

internal class PredictionsVariantRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
): ConstraintLayout(context, attrs, defStyleAttr),
    PredictionsAnswerVariantView,
    TriviaResultView {

    /**
     * Inflated with this layout as the parent, and every setter below writes into these views.
     */
    val binding = SlrPredictionsVariantRowBinding.inflate(LayoutInflater.from(context), this)

    override var view: View = binding.root

    override var text: String? = null
        set(value) {
            field = value
            binding.slrVariantText.text = value
        }

    /**
     * The percentage text is made visible even when the value is null.
     */
    override var result: String? = null
        set(value) {
            field = value
            binding.slrResultPrcText.visible()
            binding.slrResultPrcText.text = value
        }

    override var centeredIcon: String? = null
        set(value) {
            field = value
            setSmallIcon(value)
        }

    /**
     * The small icon's corners are rounded first; nothing in this class undoes that, so it stays
     * rounded if centeredIcon is set later.
     */
    override var roundedIcon: String? = null
        set(value) {
            field = value
            binding.slrVariantSmallIcon.setRoundedCorners()
            setSmallIcon(value)
        }

    /**
     * A big icon moves the text to a 64dp start margin and pushes the main layout down 12dp; null
     * restores 16dp and 0dp.
     */
    override var icon: String? = null
        set(value) {
            field = value
            binding.slrVariantBigIcon.visibleIf(value != null)
            value?.let {
                binding.slrVariantBigIcon.load(value)
            }
            binding.slrVariantText.run {
                layoutParams = (layoutParams as LayoutParams).apply {
                    // setSmallIcon also writes marginStart, so whichever icon setter runs last
                    // decides the text margin.
                    marginStart = if (value != null) 64f.dp else 16f.dp
                }
            }
            binding.slrVariantMainLayout.run {
                layoutParams = (layoutParams as LayoutParams).apply {
                    setMargins(
                        leftMargin,
                        if (value != null) 12f.dp else 0f.dp,
                        rightMargin,
                        bottomMargin
                    )
                }
            }
        }

    init {
        // A property initializer does not call the setter, so this call is what hides the big icon
        // and applies the no-icon margins at construction.
        icon = null
    }

    private fun setSmallIcon(value: String?) {
        binding.slrVariantSmallIcon.visibleIf(value != null)
        value?.let {
            binding.slrVariantSmallIcon.load(value)
        }
        binding.slrVariantText.run {
            layoutParams = (layoutParams as LayoutParams).apply {
                // The small icon uses 60dp, slightly less than the big icon's 64dp.
                marginStart = if (value != null) 60f.dp else 16f.dp
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setProgress(resultPrc: Float) {
        binding.slrResultPrcText.visible()
        // Animates the progress bar from its current share of the row width to the result percentage
        binding.slrPredictionProgress.doOnPreDraw {
            val parentWidth = binding.slrVariantMainLayout.width
            animateResults(
                binding.slrPredictionProgress.width * 100f / parentWidth,
                resultPrc,
            ) { value ->
                binding.slrPredictionProgress.run {
                    layoutParams = layoutParams.apply {
                        width = (value * parentWidth / 100f).toInt()
                    }
                }
                binding.slrResultPrcText.text = value.formatPercentage()
            }
        }
        // The bar is shown right away, while the animation waits for the next pre-draw pass.
        binding.slrPredictionProgress.visible()
    }

    override fun select(value: Boolean, primaryColor: Int) {
        // Deselecting removes the border entirely rather than recoloring it.
        binding.slrVariantBorder.background = if (value) {
            primaryColor.selectionBorderColor.createRoundRect8()
        } else null
        binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(
            if (value) primaryColor.selectionBackgroundColor
            else backgroundColor
        )
    }

    override fun hideResult() {
        binding.slrResultPrcText.gone()
        binding.slrRightIcon.gone()
        binding.slrPredictionProgress.gone()
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(variant: PredictionVariant, primaryColor: Int) {
        // With displayIsRight false, correctness is treated as unknown and the poll-style colors
        // apply.
        val isRight = if (variant.displayIsRight) variant.isRight else null
        val isSelected = variant.selected
        // Alpha is only lowered here; nothing in this class sets it back to 1.
        if (variant.translucent)
            alpha = 0.2f
        binding.slrRightIcon.visibleIf(isRight == true)
        // A right answer uses the right color, a wrong one the wrong color, and unknown
        // correctness uses the selection border color.
        val selectedColor =
            if (isRight == true) primaryColor.rightAnswerColor
            else if (isRight == false) wrongAnswerColor
            else primaryColor.selectionBorderColor
        binding.slrVariantBorder.background = if (isSelected) {
            selectedColor.createRoundRect8()
        } else null
        binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(
            if (isSelected && isRight == true) primaryColor.rightAnswerBackgroundColor
            else if (isSelected && isRight == false) wrongAnswerBackgroundColor
            else backgroundColor
        )
        // A right answer gets the right-progress tint even when it was not selected; a wrong
        // answer gets the wrong tint only when selected.
        binding.slrPredictionProgress.backgroundTintList = ColorStateList.valueOf(
            if (isSelected && isRight == null) primaryColor.pollsAnswerProgressColor
            else if (isRight == true) primaryColor.rightAnswerProgressColor
            else if (isSelected && isRight == false) wrongAnswerProgressColor
            else progressColor
        )
        setProgress(variant.percent)
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(resultPrc: Float, selected: Boolean, primaryColor: Int) {
        binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(
            if (selected) primaryColor.pollsAnswerBackgroundColor
            else backgroundColor
        )
        binding.slrPredictionProgress.backgroundTintList = ColorStateList.valueOf(
            if (selected) primaryColor.pollsAnswerProgressColor
            else progressColor
        )
        setProgress(resultPrc)
    }
}
