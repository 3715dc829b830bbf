/*
 * Shows a game question inside an ad as a BaseGamesView, mapping the base class's abstract views
 * onto the inflated ad layout. applyState adjusts the result panel for each state. Each animation
 * hook ends in animateShowResult, which either snaps to the result panel or cross-fades to it and
 * then invokes animationFinishPlayed. Points are hidden, and the layout has no expired section, so
 * the result and expired setters do nothing.
 */
package io.melsator.sdk.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.BaseGamesView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrGameAdViewBinding
import io.melsator.sdk.games.question.State

internal class AdGamesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    BaseGamesView(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as the parent attaches the layout's views to it, so the overridden
     * properties below resolve to its children.
     */
    val binding: SlrGameAdViewBinding =
        SlrGameAdViewBinding.inflate(LayoutInflater.from(context), this)

    override val slrAnswersRV: RecyclerView
        get() = binding.slrAnswersRV
    override val toolbarCloseImage: ImageView
        get() = binding.slCloseImage
    override val toolbarImage: ImageView
        get() = binding.slToolbarIV
    override val toolbarTitle: TextView
        get() = binding.slToolbarTV
    override val slrQuestionTitleTV: TextView
        get() = binding.slrQuestionTitleTV
    override val slrResultDescriptionTV: TextView
        get() = binding.slrResultDescriptionTV
    override val slrResultTitleTV: TextView
        get() = binding.slrResultTitleTV
    override val slrResultCL: ConstraintLayout
        get() = binding.slrResultCL
    override val slrResultIV: ImageView
        get() = binding.slrResultIV
    /**
     * This layout has no expired section, so the property is always null.
     */
    override val slrExpiredLL: ViewGroup?
        get() = null

    init {
        adapter.showPoints = false
    }

    override fun applyState(state: State) {
        super.applyState(state)
        // A null selectedVariant still produces formatted text, but the next line hides the view.
        binding.slrResultPickTV.text =
            resources.getString(R.string.slr_ad_your_pick, state.selectedVariant)

        binding.slrResultPickTV.visibleIf(!state.selectedVariant.isNullOrBlank())

        // For prediction states, this replaces the result title the base class set with the
        // market-closed message.
        if (state.type == State.Type.PREDICTIONS || state.type == State.Type.PREDICTIONS_RESULT) {
            binding.slrResultTitleTV.text =
                resources.getString(R.string.slr_predictions_market_closed_submitted)
        }

        binding.slrResultDescriptionTV.also {
            it.text = state.explanation ?: state.subject
            // Checks the text just assigned. A blank explanation is not replaced by subject, and
            // it leaves the view hidden.
            it.visibleIf(!binding.slrResultDescriptionTV.text.isNullOrBlank())
        }
    }

    override fun setResult(
        resultTitle: String?,
        expiredDescription: String?,
        expiredTitle: String?,
    ) {
        // Nothing to do
    }

    override fun setExpiredTitle(expiredTitle: String?, expiredDescription: String?) {
        // Nothing to do
    }

    override fun startTriviaWinAnimation(state: State) {
        animateShowResult(state.finishAnimationPlayed)
    }

    override fun startTriviaLoseAnimation(state: State) {
        // Only the losing path hides the result image; win and other outcomes keep it.
        slrResultIV.gone()
        animateShowResult(state.finishAnimationPlayed)
    }

    override fun startOtherAnimation(state: State) {
        animateShowResult(state.finishAnimationPlayed)
    }

    private fun animateShowResult(finishAnimationPlayed: Boolean) {
        // In the already-played state, visibility goes straight to the final state with no
        // animation and no callback.
        if (finishAnimationPlayed) {
            slrAnswersRV.gone()
            slrQuestionTitleTV.gone()
            slrResultCL.visible()
        } else {
            // Answers and question fade out over 500 ms. The result panel is then reset to alpha 0
            // and faded in over another 500 ms before animationFinishPlayed is invoked, if set.
            listOf(slrAnswersRV, slrQuestionTitleTV).forEach {
                it.animate().alpha(0f).setDuration(500L).withEndAction {
                    if (it !== slrQuestionTitleTV) return@withEndAction
                    binding.slrResultCL.also {
                        it.visible()
                        it.alpha = 0f
                        it.animate().alpha(1f).setDuration(500L).withEndAction {
                            animationFinishPlayed?.invoke()
                        }.start()
                    }
                }.start()
            }
        }
    }
}
