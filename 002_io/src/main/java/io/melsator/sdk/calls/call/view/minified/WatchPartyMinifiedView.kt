/*
 * Docks a strip of participant tiles to one edge of this layout, with the control panel beside it
 * and a status tab at the same edge, and moves the strip to another edge or off screen when the
 * user touches it. applySide is the one place that changes side: it reorients the strip and panel,
 * resizes every tile and rewrites the constraints of the strip, panel and tab. setSide adds the
 * listener call, and a finished drag calls setSide. isContactsHidden tracks hidden mode: both
 * hidden-mode animations check it first, so repeating either call does nothing, and showContacts
 * and isContactsViewVisible also read it.
 */
package io.melsator.sdk.calls.call.view.minified

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.views.SLRSwitchButton
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.calls.call.view.WatchPartyBaseView
import io.melsator.sdk.calls.call.view.WatchPartyInfoView
import io.melsator.sdk.calls.call.view.WatchPartyParticipantView
import io.melsator.sdk.databinding.SlrWatchPartyMinifiedViewBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import kotlin.math.abs

/**
 * The landscape watch party view: a strip of participants docked to one edge of the screen, with
 * the controls beside it. The strip can be dragged to another edge (when the host allows it), and
 * a double tap slides it off screen, leaving only the status tab; a tap on the tab brings it back.
 */
class WatchPartyMinifiedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WatchPartyBaseView(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so the strip, panel and tab already exist when init runs
     * applySide; the abstract views below are lazy lookups into this same binding.
     */
    private val binding: SlrWatchPartyMinifiedViewBinding =
        SlrWatchPartyMinifiedViewBinding.inflate(LayoutInflater.from(context), this)

    override val userVideoBtn: SLRSwitchButton by lazy { binding.slUserVideoBtn }
    override val microphoneBtn: SLRSwitchButton by lazy { binding.slMicrophoneBtn }
    override val callEndBtn: ImageButton by lazy { binding.slEndBtn }
    override val inviteBtn: ImageButton by lazy { binding.slInviteBtn }
    override val lockBtn: SLRSwitchButton by lazy { binding.slLockBtn }
    override val infoView: WatchPartyInfoView by lazy { binding.slWatchPartyInfoView }
    /**
     * Typed as LinearLayout rather than View, so applySide can set its orientation and setContacts
     * can add tiles with LinearLayout params.
     */
    override val contactsView: LinearLayout by lazy { binding.slContactsView }

    /**
     * The edge the participants are docked to.
     */
    var side: Side = Side.START
        /**
         * Only applySide writes this, so the constraints, tile sizes and status tab always match
         * it.
         */
        private set

    /**
     * Whether a drag may move the view to another edge.
     */
    var isDragEnabled: Boolean = true

    /**
     * Whether a dropped view snaps to the edge nearest to where it was dropped; without it a drag
     * always returns to the current edge.
     */
    var isAlignmentEnabled: Boolean = true

    private var onSetSideListener: ((Side) -> Unit)? = null
    private var onContactsVisibilityListener: ((Boolean) -> Unit)? = null
    /**
     * True from the start of the enter animation until an exit animation starts; while it is set,
     * showContacts keeps the strip INVISIBLE.
     */
    private var isContactsHidden = false
    /**
     * The tab hide started by the last exit, kept so that a later enter can cancel it before
     * showing the tab.
     */
    private var statusHideAnimator: android.animation.Animator? = null
    /**
     * Raw screen coordinates of the last ACTION_DOWN; each move is measured from here, so the
     * strip follows the finger and does not drift as it translates.
     */
    private var dragStartX = 0f
    private var dragStartY = 0f
    /**
     * Set once a move passes the touch slop and held until the finger lifts, so only a real drag
     * re-docks the strip on release.
     */
    private var isDragging = false

    /**
     * Only the double tap is acted on; every other gesture goes to the default listener, which
     * ignores it.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onDoubleTap(e: MotionEvent): Boolean {
            reportInteraction(InteractionActionType.TAP)
            runContactsHiddenModeEnterAnimation()
            return true
        }
    })

    init {
        binding.slWatchPartyStatusView.setOnClickListener {
            reportInteraction(InteractionActionType.TAP)
            runContactsHiddenModeExitAnimation()
        }
        // The touch handling sits on the strip's container alone, so drags and double taps on the
        // control panel or the rest of the view are not caught here.
        binding.slContactsContainer.setOnTouchListener(containerTouchListener())
        // Applies the default START layout at construction; the side listener is not called, since
        // it cannot have been set yet.
        applySide(side)
    }

    fun setOnSetSideListener(listener: ((Side) -> Unit)?) {
        onSetSideListener = listener
    }

    /**
     * Told whenever the participants strip is shown or hidden.
     */
    fun setOnContactsVisibilityListener(listener: ((Boolean) -> Unit)?) {
        onContactsVisibilityListener = listener
    }

    /**
     * Both checks are needed: showContacts(false) makes the container INVISIBLE outside hidden
     * mode, and after an enter the container stays VISIBLE until its slide ends.
     */
    fun isContactsViewVisible(): Boolean =
        !isContactsHidden && binding.slContactsContainer.visibility == View.VISIBLE

    /**
     * Docks the view to the edge and tells the side listener.
     */
    fun setSide(newSide: Side) {
        // The layout is applied before the listener runs, so the listener already sees the new
        // side.
        applySide(newSide)
        onSetSideListener?.invoke(newSide)
    }

    /**
     * Slides the participants back on screen from hidden mode.
     */
    fun runContactsHiddenModeExitAnimation() {
        if (!isContactsHidden) return
        isContactsHidden = false
        val container = binding.slContactsContainer
        // The tab hide is stored so that a later enter can cancel it; the tab is hidden only when
        // its animation ends.
        statusHideAnimator = binding.slWatchPartyStatusView.getHideAnimator(side, ANIM_DURATION).apply {
            doOnEnd { binding.slWatchPartyStatusView.hide() }
            start()
        }
        // The enter slide's end action may have set the container to GONE, so it is made visible
        // before it slides back to zero translation, which is its docked place.
        container.visible()
        container.animate()
            .translationX(0f)
            .translationY(0f)
            .setDuration(ANIM_DURATION)
            .start()
        onContactsVisibilityListener?.invoke(true)
    }

    /**
     * Slides the participants off screen toward their edge and shows the status tab.
     */
    fun runContactsHiddenModeEnterAnimation() {
        if (isContactsHidden) return
        isContactsHidden = true
        val container = binding.slContactsContainer
        // The offsets are worked out from the current side, so the strip always leaves through the
        // edge it is docked to.
        val (dx, dy) = offScreenOffset(container)
        // The end action checks the flag again because an exit may start before this slide ends,
        // and setting the container to GONE then would leave the returning strip invisible.
        container.animate()
            .translationX(dx)
            .translationY(dy)
            .setDuration(ANIM_DURATION)
            .withEndAction { if (isContactsHidden) container.gone() }
            .start()
        // Stops a tab hide still running from an earlier exit before the show animator starts on
        // the same tab.
        statusHideAnimator?.cancel()
        binding.slWatchPartyStatusView.getShowAnimator(side, ANIM_DURATION).start()
        // The listener hears false at once, not when the slide ends.
        onContactsVisibilityListener?.invoke(false)
    }

    override fun setStatusColor(colorRes: Int) {
        binding.slWatchPartyStatusView.setColor(colorRes)
    }

    override fun setContacts(contacts: List<WatchPartyParticipant>) {
        // Tiles are reused, and only the difference in count is added or removed. With 2 tiles and
        // 4 contacts, dif is 2 and two new tiles are added; with 5 tiles and 3 contacts, dif is
        // -2.
        val dif = contacts.size - contactsView.childCount
        if (dif > 0) {
            repeat(dif) {
                contactsView.addView(WatchPartyParticipantView(context), tileLayoutParams())
            }
        } else if (dif < 0) {
            // With dif = -2 and 5 children this runs i = 4, then i = 3. Removing from the end
            // keeps the lower indexes valid, and each removed tile releases its video first.
            for (i in contactsView.childCount - 1 downTo contactsView.childCount + dif) {
                val view = contactsView.getChildAt(i)
                if (view is WatchPartyParticipantView) view.release()
                contactsView.removeView(view)
            }
        }
        // Child i shows contact i; a child that is not a participant tile is skipped.
        contacts.forEachIndexed { index, participant ->
            val view = contactsView.getChildAt(index) as? WatchPartyParticipantView ?: return@forEachIndexed
            // The tag holds the last participant bound to the tile. != compares with equals, so a
            // tile is rebound only when its participant value changes, while isActivated is set on
            // every pass.
            if (view.tag != participant) {
                view.showContact(participant)
                view.tag = participant
            }
            view.isActivated = participant.isSpeaking
        }
    }

    /**
     * Unlike the base version, this works on the container and keeps it INVISIBLE in hidden mode
     * even when asked to show it; the listener gets that resulting visibility.
     */
    override fun showContacts(isShown: Boolean) {
        binding.slContactsContainer.visibility = if (isShown && !isContactsHidden) View.VISIBLE else View.INVISIBLE
        onContactsVisibilityListener?.invoke(isShown && !isContactsHidden)
    }

    /**
     * Fades only when the state changes, so repeated calls with the same value do not restart a
     * running fade.
     */
    override fun showControls(isShown: Boolean) {
        binding.slControlPanel.apply {
            if (isShown && visibility != View.VISIBLE) fadeInAnimation()
            if (!isShown && visibility == View.VISIBLE) fadeOutAnimation()
        }
    }

    override fun release() {
        // Releases each tile's video before dropping the tiles; the next setContacts starts from
        // no children and builds new tiles.
        contactsView.children.forEach { if (it is WatchPartyParticipantView) it.release() }
        contactsView.removeAllViews()
    }

    private fun applySide(newSide: Side) {
        side = newSide
        // On a vertical edge the tiles stack top to bottom, and the panel takes the same
        // orientation.
        contactsView.orientation = if (newSide.isVertical()) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        // Must come after the side assignment above, because tileLayoutParams reads side.
        contactsView.children.forEach { it.layoutParams = tileLayoutParams() }
        binding.slControlPanel.orientation = contactsView.orientation
        val container = binding.slContactsContainer.id
        val panel = binding.slControlPanel.id
        val status = binding.slWatchPartyStatusView.id
        val parent = ConstraintSet.PARENT_ID
        ConstraintSet().apply {
            // Cloning keeps the constraints of every other child; only the strip, panel and tab
            // are cleared and rebuilt.
            clone(this@WatchPartyMinifiedView)
            listOf(container, panel, status).forEach { clear(it) }
            val stripSize = STRIP_SIZE_DP.dp
            // For START, the strip is STRIP_SIZE_DP wide and full height at the start edge, the
            // panel sits against the strip's end at the bottom, and the tab sits at the top start;
            // END mirrors this.
            if (newSide.isVertical()) {
                constrainWidth(container, stripSize)
                constrainHeight(container, ConstraintSet.MATCH_CONSTRAINT)
                connect(container, ConstraintSet.TOP, parent, ConstraintSet.TOP)
                connect(container, ConstraintSet.BOTTOM, parent, ConstraintSet.BOTTOM)
                val edge = if (newSide == Side.START) ConstraintSet.START else ConstraintSet.END
                val inner = if (newSide == Side.START) ConstraintSet.END else ConstraintSet.START
                connect(container, edge, parent, edge)
                constrainWidth(panel, ConstraintSet.WRAP_CONTENT)
                constrainHeight(panel, ConstraintSet.WRAP_CONTENT)
                connect(panel, edge, container, inner)
                connect(panel, ConstraintSet.BOTTOM, parent, ConstraintSet.BOTTOM)
                connect(status, edge, parent, edge)
                connect(status, ConstraintSet.TOP, parent, ConstraintSet.TOP)
            } else {
                // For TOP, the strip is STRIP_SIZE_DP tall and full width at the top, the panel
                // sits below it at the end, and the tab sits at the top start; BOTTOM mirrors this
                // vertically.
                constrainHeight(container, stripSize)
                constrainWidth(container, ConstraintSet.MATCH_CONSTRAINT)
                connect(container, ConstraintSet.START, parent, ConstraintSet.START)
                connect(container, ConstraintSet.END, parent, ConstraintSet.END)
                val edge = if (newSide == Side.TOP) ConstraintSet.TOP else ConstraintSet.BOTTOM
                val inner = if (newSide == Side.TOP) ConstraintSet.BOTTOM else ConstraintSet.TOP
                connect(container, edge, parent, edge)
                constrainWidth(panel, ConstraintSet.WRAP_CONTENT)
                constrainHeight(panel, ConstraintSet.WRAP_CONTENT)
                connect(panel, edge, container, inner)
                connect(panel, ConstraintSet.END, parent, ConstraintSet.END)
                connect(status, edge, parent, edge)
                connect(status, ConstraintSet.START, parent, ConstraintSet.START)
            }
            constrainWidth(status, ConstraintSet.WRAP_CONTENT)
            constrainHeight(status, ConstraintSet.WRAP_CONTENT)
            applyTo(this@WatchPartyMinifiedView)
        }
        // The tab is given the side too, after the constraints have been applied.
        binding.slWatchPartyStatusView.applySide(newSide)
    }

    /**
     * Each tile fills the strip's width across and is STRIP_SIZE_DP long along it, so on a
     * vertical edge each tile is 96dp tall.
     */
    private fun tileLayoutParams(): LinearLayout.LayoutParams {
        val size = STRIP_SIZE_DP.dp
        return if (side.isVertical()) {
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size)
        } else {
            LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * How far the strip moves to leave the screen through its own edge.
     */
    private fun offScreenOffset(container: View): Pair<Float, Float> = when (side) {
        // Uses layout positions, which ignore translation. On START, with the strip's left at 0
        // and right at 288px, translationX is -288, which puts its right edge at 0; on END, with a
        // width of 1920 and left at 1632, it is +288.
        Side.START -> -(container.right).toFloat() to 0f
        Side.END -> (width - container.left).toFloat() to 0f
        Side.TOP -> 0f to -(container.bottom).toFloat()
        Side.BOTTOM -> 0f to (height - container.top).toFloat()
    }

    /**
     * A drag moves the strip with the finger; on release it docks to the edge nearest to the
     * finger (or back to its own edge when alignment is off). Other touches go to the gesture
     * detector for the double tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun containerTouchListener() = OnTouchListener { v, event ->
        gestureDetector.onTouchEvent(event)
        // The gesture detector has already seen this event, so a double tap is caught even while
        // this listener handles drags.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw coordinates are used because the strip moves under the finger during a drag,
                // which would shift coordinates measured within it.
                dragStartX = event.rawX
                dragStartY = event.rawY
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - dragStartX
                val dy = event.rawY - dragStartY
                // Nothing moves while dragging is disabled, so isDragging stays false and the
                // release does nothing.
                if (isDragEnabled && (isDragging || abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    isDragging = true
                    v.translationX = dx
                    v.translationY = dy
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    reportInteraction(InteractionActionType.SCROLL)
                    // Translation is reset before docking so the strip lands at the new edge's
                    // constrained place; if the nearest edge is the current one, it just snaps
                    // back and no listener is called.
                    val newSide = if (isAlignmentEnabled) nearestSide(event.rawX, event.rawY) else side
                    v.translationX = 0f
                    v.translationY = 0f
                    if (newSide != side) setSide(newSide)
                }
            }
        }
        // Every event is consumed, so the container gets no other touch handling.
        true
    }

    /**
     * The platform's distance, in pixels, that a finger must move before a move counts as a drag.
     */
    private val touchSlop: Int by lazy { android.view.ViewConfiguration.get(context).scaledTouchSlop }

    /**
     * Raw coordinates become local ones by subtracting this view's screen position. With a width
     * of 1920, a height of 1080 and a drop at local point 1800, 500, the distances are START 1800,
     * END 120, TOP 500 and BOTTOM 580, so END wins; on a tie, the earlier entry in START, END,
     * TOP, BOTTOM order wins.
     */
    private fun nearestSide(rawX: Float, rawY: Float): Side {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val x = rawX - location[0]
        val y = rawY - location[1]
        val distances = mapOf(
            Side.START to x,
            Side.END to width - x,
            Side.TOP to y,
            Side.BOTTOM to height - y,
        )
        return distances.minByOrNull { it.value }?.key ?: side
    }

    /**
     * Android also calls onAnimationEnd when an animator is cancelled, so the block runs then too.
     */
    private fun android.animation.Animator.doOnEnd(block: () -> Unit) {
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) = block()
        })
    }

    private companion object {
        /**
         * Duration of the strip slide and of the tab animations in hidden mode.
         */
        const val ANIM_DURATION = 300L
        /**
         * Thickness of the strip, and the length of each tile along it.
         */
        const val STRIP_SIZE_DP = 96
    }
}
