/*
 * Shows a trivia question game by inflating its layout into itself and exposing the inflated views
 * through BaseGamesView's overridden properties, so the base class can fill them. applyState lets
 * the base class apply the State first, then refreshes the points view and reveals the screen
 * after a short delay. The result and expired sections are shown or hidden based on whether their
 * texts are empty. A win result plays the points animation together with a confetti animation.
 */
package io.melsator.sdk.games.question.view

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.common.views.BaseGamesView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrGameViewBinding
import io.melsator.sdk.games.question.State

class GameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGamesView(context, attrs, defStyleAttr) {

    /**
     * Passing this as parent attaches the layout as children of this view; binding must be
     * declared above the overrides below, which read it during construction.
     */
    val binding: SlrGameViewBinding =
        SlrGameViewBinding.inflate(LayoutInflater.from(context), this)

    override val slrAnswersRV: RecyclerView = binding.slrAnswersRV
    override val toolbarCloseImage: ImageView = binding.toolbar.toolbarCloseImage
    override val toolbarImage: ImageView = binding.toolbar.toolbarNavButton
    override val toolbarTitle: TextView = binding.toolbar.toolbarTitle

    override val slrQuestionTitleTV: TextView = binding.slrQuestionTitleTV

    override val slrResultDescriptionTV: TextView = binding.slrResultDescriptionTV
    override val slrResultTitleTV: TextView = binding.slrResultTitleTV
    override val slrResultCL: ConstraintLayout = binding.slrResultCL
    override val slrResultIV: ImageView = binding.slrResultIV

    override val slrExpiredLL: ViewGroup = binding.slrExpiredLL

    init {
        // Falls back to -1 when the attribute is not set; the resolved resource is read as a float
        // and used as the title's horizontal bias (0 left, 1 right).
        val titlePosition = context.resoleAttributeResId(R.attr.slrToolbarTitlePosition, -1)
        toolbarTitle.layoutParams = (toolbarTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalBias = ResourcesCompat.getFloat(context.resources, titlePosition)
        }
        toolbarCloseImage.setOnClickListener {
            // close may be null, in which case the tap does nothing.
            close?.invoke()
        }

        // In landscape, pad the answers list by its last item's height when the content needs scrolling
        binding.slrScrollView.addOnLayoutChangeListener {
                _, _, _, _, _, _, _, _, _ ->
            if (!context.isScreenPortrait()) {
                // Disabling nested scrolling lets the outer scroll view handle all scrolling of
                // the list.
                binding.slrAnswersRV.isNestedScrollingEnabled = false
                with(binding.slrScrollView) {
                    // Space left below the toolbar, e.g. parent 400 px minus toolbar 56 px gives
                    // 344, so a 360 px scroll view counts as overflowing.
                    val maxHeight: Int = (parent as ViewGroup).height - binding.toolbar.root.height
                    if (canScrollVertically(1) || canScrollVertically(-1) || height > maxHeight) {
                        with(binding.slrAnswersRV) {
                            // An empty list gets zero padding.
                            setPadding(0, 0, 0, children.lastOrNull()?.height ?: 0)
                        }
                    }
                }
            }
        }
    }

    override fun startTriviaWinAnimation(state: State) {
        val slConfettiLottieView = binding.slConfettiLottieView
        // With no result nothing animates and the confetti view keeps its current visibility.
        if (state.result != null) {
            binding.slrToWinPointsView.animateResult(state.result, state.toWin)
            slConfettiLottieView.apply {
                setAnimation("lottie/predictions_result_confetti.json")
                progress = 0F
                // Only the 20% to 90% segment of the animation plays.
                setMinProgress(0.2F)
                setMaxProgress(0.9F)
                visible()
                playAnimation()
            }
        }
    }

    override fun setResult(
        resultTitle: String?,
        expiredDescription: String?,
        expiredTitle: String?
    ) {
        // The info container is hidden only when all three strings are null or empty.
        binding.slResultInfoLL.visibility =
            if (resultTitle.isNullOrEmpty() && expiredDescription.isNullOrEmpty() && expiredTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Depends on text already set on the title view, not on resultTitle, so the text must be
        // assigned before this call.
        binding.slrResultCL.visibility =
            if (binding.slrResultTitleTV.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun setExpiredTitle(expiredTitle: String?, expiredDescription: String?) {
        with(binding) {
            slrExpiredTitleTV.text = expiredTitle
            slrExpiredTitleTV.visibility =
                if (expiredTitle.isNullOrEmpty()) View.GONE else View.VISIBLE

            slrExpiredDescriptionTV.text = expiredDescription
            slrExpiredDescriptionTV.visibility =
                if (expiredDescription.isNullOrEmpty()) View.GONE else View.VISIBLE

            // The container stays visible if either string is non-empty.
            slrExpiredLL.visibility = if (expiredDescription.isNullOrEmpty() && expiredTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun setCustomLayoutTransition(layoutTransition: LayoutTransition) {
        with(binding) {
            // Both containers share the same LayoutTransition instance.
            slResultInfoLL.layoutTransition = layoutTransition
            slrContainer.layoutTransition = layoutTransition
        }
    }

    override fun applyState(state: State) {
        super.applyState(state)

        with(binding) {
            slrToWinPointsView.update(state)
            // post defers until after the list's pending layout, then the view waits a further 300
            // ms before showing itself and the scroll view.
            slrAnswersRV.post {
                postDelayed(
                    {
                        this@GameView.visible()
                        slrScrollView.visible()
                    },
                    300
                )
            }
        }
    }
}
