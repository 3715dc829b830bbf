package io.melsator.common.views.whoswatchingview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.views.SLRWhosWatchingButton
import io.melsator.sdk.R
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * The main screen's who's-watching control: the [SLRWhosWatchingButton] with the number of friends
 * online, a badge counting the friends who came online since they were last seen, and above it
 * the friends who have just arrived, each fading out after a few seconds.
 *
 * It is on screen when it has been made visible and is not moved aside; [hide] takes it off the
 * screen altogether (the feature is off).
 */
class WhosWatchingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val button: SLRWhosWatchingButton
    private val newCounterView: TextView
    private val arrivingContactsRV: RecyclerView
    private val arrivingContactsAdapter = ArrivingContactsAdapter()

    private var visibilityUpdated: ((Boolean) -> Unit)? = null

    /**
     * Each change tells the listener whether the view is on screen now.
     */
    private var isShownState = true
        set(value) {
            field = value
            visibilityUpdated?.invoke(onScreen)
        }

    private var isMovedState = false
        set(value) {
            field = value
            visibilityUpdated?.invoke(onScreen)
        }

    val onScreen: Boolean
        get() = !isHidden && isShownState && !isMovedState

    /**
     * True while the who's-watching feature keeps the view off the screen (see [hide]).
     */
    var isHidden: Boolean = false
        private set

    /**
     * Friends online, as last given to [setCount].
     */
    var count: Int = 0
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.START
        inflate(context, R.layout.slr_view_whos_watching, this)
        button = ViewCompat.requireViewById(this, R.id.slWhosWatchingButton)
        newCounterView = ViewCompat.requireViewById(this, R.id.slWhosWatchingNewCounter)
        arrivingContactsRV = ViewCompat.requireViewById(this, R.id.slArrivingContactsRV)
        arrivingContactsRV.layoutManager = LinearLayoutManager(context)
        arrivingContactsRV.itemAnimator = null
        arrivingContactsRV.adapter = arrivingContactsAdapter
        arrivingContactsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = updateArrivingContactsVisibility()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateArrivingContactsVisibility()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateArrivingContactsVisibility()
        })
        // Taps anywhere on the control reach the listener set on this view.
        button.isClickable = false
    }

    /**
     * The control takes a touch as a whole, on an arriving row too (the rows' list would keep it),
     * but not beside the pill below the rows, where only the rows widen the view: there the menu's
     * icons lie, and the touch goes on to them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
        !(ev.actionMasked == MotionEvent.ACTION_DOWN && ev.x >= (button.parent as View).right &&
            ev.y >= arrivingContactsRV.bottom) && super.dispatchTouchEvent(ev)

    fun setVisibilityUpdated(listener: (Boolean) -> Unit) {
        visibilityUpdated = listener
    }

    fun isVisible(): Boolean = isShownState

    fun isMoved(): Boolean = isMovedState

    fun setCount(count: Int, animate: Boolean) {
        this.count = count
        button.setCount(count, animate)
    }

    /**
     * Shows how many friends came online since the user last looked; 0 or less hides the badge.
     */
    fun setNewCounter(newCount: Int) {
        newCounterView.text = newCount.toString()
        newCounterView.visibility = if (newCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Lists a friend who has just come online above the button; it fades out by itself. A friend
     * already listed is not added twice.
     */
    fun addArrivingContact(contact: TinodeContact) {
        arrivingContactsAdapter.addItem(contact)
    }

    /**
     * true takes the view off the screen for good (until hide(false)), with the friends who had
     * just arrived (after a logout they were another user's); false brings it back.
     */
    fun hide(isHidden: Boolean) {
        this.isHidden = isHidden
        visibility = if (isHidden) View.GONE else View.VISIBLE
        if (isHidden) arrivingContactsAdapter.setItems(emptyList())
        visibilityUpdated?.invoke(onScreen)
    }

    /**
     * Fades the view in or out; it counts as visible once the fade in has ended, and as gone as
     * soon as the fade out starts.
     */
    fun visible(visible: Boolean) {
        if (visible) {
            animate().alpha(1f)
                .setStartDelay(FADE_DELAY)
                .setDuration(FADE_DURATION)
                .withEndAction { isShownState = true }
                .start()
        } else {
            isShownState = false
            animate().alpha(0f)
                .setStartDelay(0)
                .setDuration(FADE_DURATION)
                .start()
        }
    }

    /**
     * Slides the view back in place, or aside past the parent's start edge.
     */
    fun show(show: Boolean) {
        if (show) {
            animate().translationX(0f)
                .setInterpolator(OvershootInterpolator(0f))
                .setStartDelay(FADE_DELAY)
                .setDuration(SLIDE_DURATION)
                .withEndAction { isMovedState = false }
                .start()
        } else {
            isMovedState = true
            val distance = if (right != 0) right.toFloat() else
                (minimumWidth + resources.getDimensionPixelSize(R.dimen.slr_whos_watching_btn_margin)).toFloat()
            animate().translationX(-distance)
                .setInterpolator(DecelerateInterpolator())
                .setStartDelay(0)
                .setDuration(SLIDE_DURATION)
                .start()
        }
    }

    /**
     * An animator (not started) that moves the view's bottom margin from [fromBottomMargin] to
     * [toBottomMargin] pixels.
     */
    fun getBottomMarginAnimator(fromBottomMargin: Int, toBottomMargin: Int): ValueAnimator =
        ValueAnimator.ofInt(fromBottomMargin, toBottomMargin).apply {
            duration = SLIDE_DURATION
            addUpdateListener { animator ->
                val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return@addUpdateListener
                params.bottomMargin = animator.animatedValue as Int
                layoutParams = params
            }
        }

    private fun updateArrivingContactsVisibility() {
        arrivingContactsRV.visibility =
            if (arrivingContactsAdapter.itemCount > 0) View.VISIBLE else View.GONE
    }

    private companion object {
        const val FADE_DELAY = 100L
        const val FADE_DURATION = 100L
        const val SLIDE_DURATION = 200L
    }
}
