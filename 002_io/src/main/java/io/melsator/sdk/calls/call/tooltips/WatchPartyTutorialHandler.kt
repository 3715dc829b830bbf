/*
 * Runs a step-by-step watch party tutorial as a state machine that shows tooltips over a
 * WatchPartyBaseView. setupWatchPartyTutorial must run first: it inflates the tooltip layout into
 * the parent and makes each tooltip's OK button and bubble advance the tutorial. In landscape it
 * also moves four tooltips into the parent. startTutorial runs the first step after a delay. Later
 * steps run on a tooltip tap, when setForParticipantsState reports enough participants, or when
 * controls or contacts change visibility. proceedCurrentState is the one step function: it swaps
 * tooltips, advances currentState and uses isTutorialActive as a lock, and TutorialCallBack
 * receives start, pause, tap and finish reports.
 */
package io.melsator.sdk.calls.call.tooltips

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visible
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.ToolTipView
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.tooltips.WatchPartyTutorialState.*
import io.melsator.sdk.calls.call.view.WatchPartyBaseView
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.calls.call.view.minified.WatchPartyMinifiedView
import io.melsator.sdk.databinding.SlrWatchPartyTutorialBinding
import io.melsator.sdk.model.analytics.InteractionActionType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * scope runs every delayed step and the post-layout arrow setup; callBack is only read with ?., so
 * a null listener just silences the reports.
 */
internal class WatchPartyTutorialHandler(
    private val scope: CoroutineScope,
    private var callBack: TutorialCallBack? = null
) {

    companion object {
        private const val TAG = "WatchPartyTutorial"
    }

    /**
     * animationStarted fires from the ZERO_TO_FIRST step, animationPaused from the two visibility
     * handlers, interaction(TAP) on each tooltip tap, and tutorialState(FINISHED) plus
     * animationEnded after the last hide animation.
     */
    interface TutorialCallBack {
        fun animationStarted()
        fun animationPaused()
        fun tutorialState(state: WatchPartyTutorialState)
        fun animationEnded()
        fun interaction(actionType: InteractionActionType)
    }

    /**
     * Assigned only by setupWatchPartyTutorial; proceedCurrentState, updateTooltipPosition,
     * hideTooltips and the visibility handlers read it unchecked, so setup must come first.
     */
    lateinit var binding: SlrWatchPartyTutorialBinding
    private var wpView: WatchPartyBaseView? = null
    /**
     * Becomes true only after startTutorial's first step has run, and false again in release; the
     * visibility handlers and the participants setter wait for it.
     */
    internal var isInilialized = false
    /**
     * The step proceedCurrentState runs next. Each branch advances it at once, so it names the
     * next step rather than the tooltip on screen.
     */
    internal var currentState = ZERO_TO_FIRST
    /**
     * Remembers startTutorial's argument so controlsVisibilityChanged replays the first step only
     * for a tutorial that began at ZERO_TO_FIRST.
     */
    private var initialState: WatchPartyTutorialState? = null
    /**
     * Lock held while a step's tooltip is up; proceedCurrentState ignores calls while it is true.
     * Taps, pauses, the waiting branches and the finish action clear it.
     */
    private var isTutorialActive = false
    /**
     * The tooltip updateTooltipPosition re-anchors; it is reset at each accepted step and set only
     * by branches that leave a tooltip showing.
     */
    private var visibleTooltip: ToolTipView? = null
    /**
     * Once set, the landscape participants tooltip is not shown again.
     */
    private var isForParticipantStateStarted = false
    /**
     * Once set, the scroll tooltip is not shown again.
     */
    private var isForScrollTooltipStarted = false

    /**
     * Setting true resumes a tutorial parked at SECOND_TO_THIRD, which happens when that step ran
     * before enough participants were known.
     */
    var readyForParticipantsTooltipState = false
        set(value) {
            field = value
            if (value
                && !isForParticipantStateStarted
                && !isTutorialActive
                && isInilialized
                && currentState == SECOND_TO_THIRD
            ) {
                proceedCurrentState(currentState, false)
            }
        }

    /**
     * Setting true resumes a tutorial parked at FIVE_TO_SIX because the scroll tooltip was not
     * ready yet.
     */
    var readyForScrollTooltipState = false
        set(value) {
            field = value
            if (value
                && !isForScrollTooltipStarted
                && !isTutorialActive
                && currentState == FIVE_TO_SIX
            ) {
                proceedCurrentState(currentState, false)
            }
        }

    /**
     * Every branch hides the previous step's tooltip, sets currentState to the following step and
     * shows or positions the next tooltip. Portrait uses animations in place; landscape anchors
     * tooltips to the contacts container through setTooltipPosition.
     */
    private fun proceedCurrentState(tutorialState: WatchPartyTutorialState, isAnimation: Boolean = true) {
        SLRLog.i(TAG, "proceedCurrentState $tutorialState")
        // visibleTooltip is cleared after this guard, so a rejected call keeps the tooltip
        // updateTooltipPosition moves.
        if (isTutorialActive) return
        visibleTooltip = null
        isTutorialActive = true
        val isScreenPortrait = binding.root.context.isScreenPortrait()

        // Reports currentState before the branch changes it, so the listener gets the step being
        // run.
        if (isAnimation) {
            callBack?.tutorialState(currentState)
        }

        when (tutorialState) {
            // Ends the invite step: the dimmed call buttons return to full opacity and the
            // controls tooltip appears.
            FIRST_TO_SECOND -> {
                hideTooltipAnimation(binding.slInviteFriendsTooltip)
                currentState = SECOND_TO_THIRD
                if (isScreenPortrait) {
                    listOf(
                        wpView?.callEndBtn,
                        wpView?.microphoneBtn,
                        wpView?.userVideoBtn,
                    ).forEach { button ->
                        button?.animate()
                            ?.alpha(1f)
                            ?.setDuration(500L)
                            ?.start()
                    }
                    showTooltipAnimation(binding.slControlTooltip)
                } else {
                    // Landscape also restores the invite button, which the visibility pause path
                    // sets to 1 as well.
                    listOf(
                        wpView?.inviteBtn,
                        wpView?.callEndBtn,
                        wpView?.microphoneBtn,
                        wpView?.userVideoBtn,
                    ).forEach { button ->
                        button?.animate()
                            ?.alpha(1f)
                            ?.setDuration(500L)
                            ?.start()
                    }
                    // setTooltipPosition also plays the show animation, so no separate show call
                    // is needed here.
                    setTooltipPosition(binding.slControlTooltip)
                }
                visibleTooltip = binding.slControlTooltip
            }
            // First step: dims the call, microphone and video buttons to half opacity so the
            // invite tooltip stands out.
            ZERO_TO_FIRST -> {
                currentState = FIRST_TO_SECOND
                callBack?.animationStarted()
                listOf(
                    wpView?.callEndBtn,
                    wpView?.microphoneBtn,
                    wpView?.userVideoBtn
                ).forEach { button ->
                    button?.animate()
                        ?.alpha(.5f)
                        ?.setDuration(500L)
                        ?.start()
                }
                showTooltipAnimation(binding.slInviteFriendsTooltip)
            }
            SECOND_TO_THIRD -> {
                // When participants are not ready, this call clears the lock and the step parks
                // here until readyForParticipantsTooltipState turns true.
                val isForParticipants = isReadyForParticipants()
                if (isScreenPortrait) {
                    hideTooltipAnimation(binding.slControlTooltip)
                    if (isForParticipants) {
                        currentState = THIRD_TO_FOURTH
                        showTooltipAnimation(binding.slDoubleTapTooltip)
                    }
                } else {
                    // The dim background is removed only after the fade ends and only when no next
                    // tooltip follows, so it stays up between two tooltips.
                    hideTooltipAnimation(binding.slControlTooltip) {
                        if (!isForParticipants) {
                            setBackgroundForTooltip(false)
                        }
                    }
                    if (isForParticipants) {
                        setBackgroundForTooltip(true)
                        currentState = THIRD_TO_FOURTH
                        // Keeps the participants setter from running this landscape step a second
                        // time.
                        isForParticipantStateStarted = true
                        binding.slSwipeTooltip?.let { setTooltipPosition(it) }
                        visibleTooltip = binding.slSwipeTooltip
                    }
                }
            }
            // In portrait this only hides the double-tap tooltip; in landscape it swaps the swipe
            // tooltip for the double-tap tooltip beside the contacts.
            THIRD_TO_FOURTH -> {
                currentState = FOURTH_TO_FIVE
                if (isScreenPortrait) {
                    hideTooltipAnimation(binding.slDoubleTapTooltip)
                } else {
                    binding.slSwipeTooltip?.let { hideTooltipAnimation(it) }
                    setTooltipPosition(binding.slDoubleTapTooltip)
                    visibleTooltip = binding.slDoubleTapTooltip
                }
            }
            // Reuses the swipe tooltip for the video-drag hint by changing its page, title and
            // Lottie animation before anchoring it.
            FOURTH_TO_FIVE -> {
                currentState = FIVE_TO_SIX
                hideTooltipAnimation(binding.slDoubleTapTooltip)
                binding.slSwipeTooltip?.let {
                    it.setCurrentItem(2)
                    it.title.setText(R.string.slr_watch_party_video_drag)
                    it.lottie.setAnimation("lottie/tooltip_video_drag.json")
                    setTooltipPosition(it)
                    visibleTooltip = it
                }
            }
            FIVE_TO_SIX -> {
                // Scroll is shown at most once and only after setForParticipantsState reported
                // more than four participants.
                val isForScroll = readyForScrollTooltipState && !isForScrollTooltipStarted
                binding.slSwipeTooltip?.let {
                    hideTooltipAnimation(it) {
                        if (!isForScroll) {
                            setBackgroundForTooltip(false)
                        }
                    }
                }
                if (isForScroll) {
                    currentState = SIX_TO_SEVEN
                    isForScrollTooltipStarted = true
                    setBackgroundForTooltip(true)
                    binding.slScrollTooltip?.let { setTooltipPosition(it) }
                    visibleTooltip = binding.slScrollTooltip
                } else {
                    // Parks at FIVE_TO_SIX with the lock released; the readyForScrollTooltipState
                    // setter resumes from here.
                    isTutorialActive = false
                }
            }
            SIX_TO_SEVEN -> {
                currentState = FINISHED
                // Runs after the final tooltip fades: clears the lock and background, reports
                // FINISHED and then releases, so no tutorial view survives.
                val action: () -> Unit = {
                    isTutorialActive = false
                    setBackgroundForTooltip(false)
                    callBack?.tutorialState(currentState)
                    callBack?.animationEnded()
                    release()
                }
                if (isScreenPortrait) {
                    hideTooltipAnimation(binding.slDoubleTapTooltip, function = action)
                } else {
                    binding.slScrollTooltip?.let { hideTooltipAnimation(it, function = action) }
                }
            }
            else -> {}
        }
    }

    /**
     * Clears all eight constraint anchors and the arrow offsets so one side's constraints do not
     * linger when a tooltip is re-anchored to another side.
     */
    private fun reset(toolTipView: ToolTipView) {
        val constraintLayoutParams =
            toolTipView.layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.startToStart = ConstraintSet.UNSET
        constraintLayoutParams.topToBottom = ConstraintSet.UNSET
        constraintLayoutParams.endToEnd = ConstraintSet.UNSET
        constraintLayoutParams.bottomToBottom = ConstraintSet.UNSET
        constraintLayoutParams.topToTop = ConstraintSet.UNSET
        constraintLayoutParams.endToStart = ConstraintSet.UNSET
        constraintLayoutParams.bottomToTop = ConstraintSet.UNSET
        constraintLayoutParams.startToEnd = ConstraintSet.UNSET
        toolTipView.layoutParams = constraintLayoutParams
        toolTipView.bubbleView.apply {
            arrowTargetMargin(getDp(0f))
            arrowSourceMargin(getDp(0f))
            setArrowHeightPosition(0)
        }
    }

    /**
     * Anchors a tooltip next to R.id.slContactsContainer on the side the minified view occupies,
     * points the bubble arrow and then shows it.
     */
    private fun setTooltipPosition(toolTipView: ToolTipView) {
        // For any other view type it returns before showing the tooltip.
        val minifiedView = (wpView as? WatchPartyMinifiedView) ?: return
        val resources = toolTipView.binding.root.context.resources
        // Runs the minified view's contacts-hidden exit animation when contacts are not visible,
        // since the tooltip is anchored to the contacts container.
        if (!minifiedView.isContactsViewVisible()) minifiedView.runContactsHiddenModeExitAnimation()
        val elemId = R.id.slContactsContainer
        reset(toolTipView)
        val constraintLayoutParams = toolTipView.layoutParams as ConstraintLayout.LayoutParams

        // START and END place the tooltip beside the container with vertical bias 0, pinning it to
        // the container's top; TOP and BOTTOM place it below or above, start-aligned.
        when (minifiedView.side) {
            Side.START -> {
                constraintLayoutParams.startToEnd = elemId
                constraintLayoutParams.topToTop = elemId
                constraintLayoutParams.bottomToBottom = elemId
                constraintLayoutParams.endToEnd = ConstraintSet.UNSET
                constraintLayoutParams.verticalBias = 0f
                constraintLayoutParams.setMargins(0, getDp(5f), 0, 0)
            }
            Side.TOP -> {
                constraintLayoutParams.startToStart = elemId
                constraintLayoutParams.topToBottom = elemId
                constraintLayoutParams.endToEnd = ConstraintSet.UNSET
                constraintLayoutParams.bottomToBottom = ConstraintSet.UNSET
                constraintLayoutParams.setMargins(getDp(10f), 0, 0, 0)
            }
            Side.END -> {
                constraintLayoutParams.endToStart = elemId
                constraintLayoutParams.topToTop = elemId
                constraintLayoutParams.bottomToBottom = elemId
                constraintLayoutParams.startToStart = ConstraintSet.UNSET
                constraintLayoutParams.verticalBias = 0f
                constraintLayoutParams.setMargins(0, getDp(5f), 0, 0)
            }
            Side.BOTTOM -> {
                constraintLayoutParams.startToStart = elemId
                constraintLayoutParams.bottomToTop = elemId
                constraintLayoutParams.topToTop = ConstraintSet.UNSET
                constraintLayoutParams.endToEnd = ConstraintSet.UNSET
                constraintLayoutParams.setMargins(getDp(5f), 0, 0, 0)
            }
            else -> {}
        }
        toolTipView.layoutParams = constraintLayoutParams

        val bubbleView = toolTipView.bubbleView

        // Arrow side per Side: START gives RIGHT, TOP gives BOTTOM, END gives LEFT, BOTTOM gives
        // TOP; TOP and BOTTOM offset the arrow by 50 dp.
        when (minifiedView.side) {
            Side.START -> {
                bubbleView.position(BubbleView.Position.RIGHT)
                bubbleView.setArrowHeightPosition(
                    resources.getDimension(R.dimen.slr_watch_party_tooltip_arrow_height_position).toInt()
                )
            }
            Side.TOP -> {
                bubbleView.position(BubbleView.Position.BOTTOM)
                bubbleView.arrowTargetMargin(getDp(50f))
                bubbleView.arrowSourceMargin(getDp(50f))
            }
            Side.END -> {
                bubbleView.position(BubbleView.Position.LEFT)
                bubbleView.setArrowHeightPosition(
                    resources.getDimension(R.dimen.slr_watch_party_tooltip_arrow_height_position).toInt()
                )
            }
            Side.BOTTOM -> {
                bubbleView.position(BubbleView.Position.TOP)
                bubbleView.arrowTargetMargin(getDp(50f))
                bubbleView.arrowSourceMargin(getDp(50f))
            }
            else -> {}
        }
        // Redraws after position and margins change so the new arrow is drawn.
        bubbleView.drawBubble()
        showTooltipAnimation(toolTipView)
    }

    /**
     * Side effect: a false result also releases the lock, which parks the tutorial.
     */
    private fun isReadyForParticipants(): Boolean {
        val isForParticipants = !isForParticipantStateStarted && readyForParticipantsTooltipState
        if (!isForParticipants) isTutorialActive = false
        return isForParticipants
    }

    /**
     * A colour drawable on the watch party view serves as the dim backdrop; null removes it.
     */
    internal fun setBackgroundForTooltip(add: Boolean) {
        wpView?.background =
            if (add) ContextCompat.getDrawable(binding.root.context, R.color.slr_watch_party_tutorial_bg)
            else null
    }

    fun release() {
        // Safe to call before setupWatchPartyTutorial. binding.root and any tooltips moved into
        // the parent are removed here.
        if (!this::binding.isInitialized) return
        wpView?.removeView(binding.root)
        listOf(
            binding.slControlTooltip,
            binding.slSwipeTooltip,
            binding.slDoubleTapTooltip,
            binding.slScrollTooltip
        ).forEach { tooltip ->
            tooltip?.let { wpView?.removeView(it) }
        }
        // After this, wpView calls are no-ops and setTooltipPosition returns early; binding stays
        // assigned.
        wpView = null
        isInilialized = false
    }

    /**
     * Grows the tooltip to full size and opacity over 500 ms after a 1000 ms delay, so it is fully
     * shown 1.5 s after the call.
     */
    private fun showTooltipAnimation(toolTipView: ToolTipView) {
        toolTipView.visible()
        toolTipView.animate()
            .apply {
                scaleX(1f)
                scaleY(1f)
                alpha(1f)
                duration = 500L
                // The backdrop appears when the delayed animation actually begins, not at call
                // time.
                withStartAction {
                    setBackgroundForTooltip(true)
                }
                // The Lottie hint starts only once the tooltip is fully shown.
                withEndAction {
                    toolTipView.lottie.playAnimation()
                }
                startDelay = 1000L
            }.start()
    }

    /**
     * Fades alpha from 1 to 0 while shrinking scale from 1 to 0.7, whatever the view's current
     * values. It then hides the view and runs function, so follow-up work waits for the fade.
     */
    private fun hideTooltipAnimation(
        toolTipView: ToolTipView,
        animationDuration: Long = 500L,
        function: (() -> Unit)? = null
    ) {
        val alphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                toolTipView.alpha = (it.animatedValue as Float)
            }
        }
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.7f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                toolTipView.scaleX = value
                toolTipView.scaleY = value
            }
        }
        AnimatorSet().apply {
            duration = animationDuration
            playTogether(alphaAnimator, scaleAnimator)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    toolTipView.invisible()
                    function?.invoke()
                }
            })
            start()
        }
    }

    /**
     * Instant version of the fade; it leaves the same 0 alpha and 0.7 scale, so
     * showTooltipAnimation can later grow the tooltip back.
     */
    private fun hideTooltip(toolTipView: ToolTipView){
        toolTipView.apply {
            alpha = 0f
            scaleX = 0.7f
            scaleY = 0.7f
        }
        toolTipView.invisible()
    }

    fun setupWatchPartyTutorial(parent: WatchPartyBaseView) {
        this.wpView = parent
        val context = parent.context
        // Inflating with parent but attachToRoot false gives the root the parent's layout params;
        // addView then attaches it.
        val tutorialRoot =
            LayoutInflater.from(context).inflate(
                R.layout.slr_watch_party_tutorial,
                parent,
                false
            )
        binding = SlrWatchPartyTutorialBinding.bind(tutorialRoot)
        val tutorialBinding = binding
        parent.addView(tutorialRoot)
        val isScreenPortrait = context.isScreenPortrait()
        // In landscape the tooltips are positioned relative to the watch party view itself
        if (!isScreenPortrait) {
            listOf(
                tutorialBinding.slControlTooltip,
                tutorialBinding.slSwipeTooltip,
                tutorialBinding.slDoubleTapTooltip,
                tutorialBinding.slScrollTooltip
            ).forEach { tooltip ->
                tutorialBinding.root.removeView(tooltip)
                // ConstraintLayout resolves anchor IDs among siblings, so this lets
                // setTooltipPosition anchor to R.id.slContactsContainer.
                parent.addView(tooltip)
            }
        }

        // Tapping either the OK button or the bubble body reports a TAP and advances one step.
        listOf(
            tutorialBinding.slInviteFriendsTooltip,
            tutorialBinding.slControlTooltip,
            tutorialBinding.slSwipeTooltip,
            tutorialBinding.slDoubleTapTooltip,
            tutorialBinding.slScrollTooltip
        ).forEach { toolTip ->
            toolTip?.run {
                listOf(
                    okBtn,
                    bubbleView
                ).forEach { okButton ->
                    okButton.setOnClickListener {
                        callBack?.interaction(InteractionActionType.TAP)
                        // Cleared first because proceedCurrentState ignores calls while the lock
                        // is held.
                        isTutorialActive = false
                        proceedCurrentState(currentState, false)
                    }
                }
            }
        }

        // slInviteBtn.width reads 0 until layout runs, so the arrow target is read after a short
        // delay.
        scope.launch {
            delay(300)
            tutorialBinding.apply {
                slInviteFriendsTooltip.setCurrentItem(0)
                slControlTooltip.setCurrentItem(1)
                slDoubleTapTooltip.setCurrentItem(1)
                // The invite arrow targets the centre of the invite button. With a 40 px margin
                // and a 96 px button, the target x is 40 + 48 = 88.
                val margin =
                    binding.root.context.resources.getDimensionPixelSize(
                        if (isScreenPortrait) {
                            R.dimen.slr_horizontal_margin
                        } else {
                            R.dimen.slr_watch_party_tooltip_space
                        }
                    )
                slInviteFriendsTooltip.binding.slBubbleView.setTargetXView(
                    margin + slInviteBtn.width / 2
                )
            }
        }
    }

    /**
     * With a state, that step runs after 1.5 s; without one, currentState runs after 2.5 s.
     * needDelay false skips the wait.
     */
    fun startTutorial(state: WatchPartyTutorialState?, needDelay: Boolean = true) {
        initialState = state
        if (state != null) {
            // Set before the delay, so the setters already see the new step while it waits.
            currentState = state
            scope.launch {
                if (needDelay) {
                    delay(1500)
                }
                proceedCurrentState(state, false)
                // Set after the first step, so visibility handlers do not act on a tutorial that
                // has not begun.
                isInilialized = true
            }
        } else {
            scope.launch {
                if (needDelay) {
                    delay(2500)
                }
                proceedCurrentState(currentState, false)
                isInilialized = true
            }
        }
    }

    /**
     * Shown controls replay the invite step after a pause; a visible invite tooltip during an
     * active step is paused and hidden.
     */
    fun controlsVisibilityChanged(isShown: Boolean) {
        if (!isInilialized) return
        if (isShown && !isTutorialActive) {
            // After ZERO_TO_FIRST, currentState is FIRST_TO_SECOND, so this pair means the invite
            // step ran and was paused.
            if (currentState == FIRST_TO_SECOND && initialState == ZERO_TO_FIRST) {
                proceedCurrentState(ZERO_TO_FIRST, false)
            }
        } else if(isTutorialActive && binding.slInviteFriendsTooltip.isVisible) {
            listOf(
                wpView?.inviteBtn,
                wpView?.callEndBtn,
                wpView?.microphoneBtn,
                wpView?.userVideoBtn
            ).forEach { button ->
                button?.alpha = 1f
            }
            // Dropping the lock without advancing currentState lets the first branch replay
            // ZERO_TO_FIRST when controls return.
            isTutorialActive = false
            setBackgroundForTooltip(false)
            callBack?.animationPaused()
            hideTooltip(binding.slInviteFriendsTooltip)
        }
    }

    /**
     * Landscape only: shown contacts replay the step that produced currentState, and an active
     * step with a visible tooltip is paused and hidden instantly.
     */
    fun contactsVisibilityChanged(isShown: Boolean, lastCompletedState: WatchPartyTutorialState?) {
        if (!isInilialized) return
        val isScreenPortrait = binding.root.context.isScreenPortrait()
        if (isScreenPortrait) return
        if (isShown && !isTutorialActive) {
            // Maps each step back to the one that led to it; for THIRD_TO_FOURTH that is
            // SECOND_TO_THIRD, which is run again.
            val expectedState = when (currentState) {
                SECOND_TO_THIRD -> FIRST_TO_SECOND
                THIRD_TO_FOURTH -> SECOND_TO_THIRD
                FOURTH_TO_FIVE -> THIRD_TO_FOURTH
                FIVE_TO_SIX -> FOURTH_TO_FIVE
                else -> null
            }
            // Compares declaration order, and a null lastCompletedState counts as the first
            // constant. The replay is skipped when the last completed step is declared after
            // expectedState.
            if (expectedState != null && (lastCompletedState?.ordinal ?: 0) <= expectedState.ordinal) {
                scope.launch {
                    delay(1000)
                    proceedCurrentState(expectedState, false)
                }
            }
        } else if (isTutorialActive) {
            if (binding.slControlTooltip.isVisible || binding.slSwipeTooltip?.isVisible == true ||
                binding.slDoubleTapTooltip.isVisible || binding.slScrollTooltip?.isVisible == true
            ) {
                isTutorialActive = false
                setBackgroundForTooltip(false)
                callBack?.animationPaused()

                hideTooltip(binding.slControlTooltip)
                binding.slSwipeTooltip?.apply {
                    hideTooltip(this)
                }
                hideTooltip(binding.slDoubleTapTooltip)
                binding.slScrollTooltip?.apply {
                    hideTooltip(this)
                }
            }
        }
    }

    /**
     * Landscape only: re-anchors and replays the show animation of the current tooltip, so the 1 s
     * show delay applies again.
     */
    fun updateTooltipPosition() {
        val isScreenPortrait = binding.root.context.isScreenPortrait()
        if (isScreenPortrait) return
        visibleTooltip?.let {
            setTooltipPosition(it)
        }
    }

    /**
     * Landscape only: hides the four anchored tooltips without touching currentState or the lock.
     */
    fun hideTooltips() {
        val isScreenPortrait = binding.root.context.isScreenPortrait()
        if (isScreenPortrait) return
        listOf(
            binding.slControlTooltip,
            binding.slSwipeTooltip,
            binding.slDoubleTapTooltip,
            binding.slScrollTooltip
        ).forEach {
            it?.invisible()
        }
    }

    /**
     * Setting the properties runs their setters, which may resume a parked step. Size 3 readies
     * only the participants tooltip, and size 5 readies both.
     */
    fun setForParticipantsState(size: Int) {
        readyForParticipantsTooltipState = size > 2
        readyForScrollTooltipState = size > 4
    }
}
