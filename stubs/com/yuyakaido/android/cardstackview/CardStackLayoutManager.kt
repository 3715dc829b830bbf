/*
 * Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview, JitPack only, not
 * served by Maven Central): lays the adapter's first items out as a stack, position 0 on top, each
 * card behind it moved by the translation interval (towards the StackFrom side) and scaled by the
 * scale interval once more. Holds the swipe settings that CardStackView's drags and swipe() read,
 * and tells the listener when a new card comes on top.
 */
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CardStackLayoutManager(
    context: Context,
    internal val listener: CardStackListener
) : RecyclerView.LayoutManager() {

    private val density = context.resources.displayMetrics.density

    internal var canScrollHorizontal = true
        private set
    internal var stackFrom = StackFrom.None
        private set
    internal var directions: List<Direction> = Direction.values().toList()
        private set
    private var translationInterval = 8f
    private var scaleInterval = 0.95f
    internal var swipeThreshold = 0.3f
        private set
    internal var swipeAnimationSetting = SwipeAnimationSetting.Builder().build()
        private set

    /** The top card as last laid out; another view on top means a new card appeared. */
    internal var topView: View? = null
        private set

    /** A view being dragged or thrown out keeps the translation the gesture gave it. */
    internal var movingView: View? = null

    /** A card thrown out whose item is still in the adapter stays out of sight. */
    internal var swipedView: View? = null

    /** Called when the view being thrown out is no longer the top card (its item went away). */
    internal var onTopViewReplaced: (() -> Unit)? = null

    fun setCanScrollHorizontal(canScrollHorizontal: Boolean) {
        this.canScrollHorizontal = canScrollHorizontal
    }

    fun setStackFrom(stackFrom: StackFrom) {
        this.stackFrom = stackFrom
        requestLayout()
    }

    fun setDirections(directions: List<Direction>) {
        this.directions = directions
    }

    /** In dp. */
    fun setTranslationInterval(translationInterval: Float) {
        this.translationInterval = translationInterval
        requestLayout()
    }

    fun setScaleInterval(scaleInterval: Float) {
        this.scaleInterval = scaleInterval
        requestLayout()
    }

    /** The part of the card's size a drag must cover to throw the card out (0..1). */
    fun setSwipeThreshold(swipeThreshold: Float) {
        this.swipeThreshold = swipeThreshold
    }

    fun setSwipeAnimationSetting(swipeAnimationSetting: SwipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val count = minOf(VISIBLE_COUNT, state.itemCount)
        val views = (0 until count).map { recycler.getViewForPosition(it) }
        val newTop = views.firstOrNull()
        // A thrown-out or moving card that is no longer on top (its item went away) is let go.
        if (movingView != null && movingView !== newTop) onTopViewReplaced?.invoke()
        if (swipedView != null && swipedView !== newTop) swipedView = null
        // The cards behind are added first so that the top card is drawn last, above them.
        for (level in count - 1 downTo 0) {
            val view = views[level]
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val left = paddingLeft
            val top = paddingTop
            layoutDecoratedWithMargins(
                view, left, top,
                left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view)
            )
            if (view === movingView || view === swipedView) continue
            val offset = if (stackFrom == StackFrom.Bottom) level * translationInterval * density else 0f
            var scale = 1f
            repeat(level) { scale *= scaleInterval }
            view.translationX = 0f
            view.translationY = offset
            view.scaleX = scale
            view.scaleY = scale
            view.alpha = 1f
        }
        val previousTop = topView
        topView = newTop
        if (newTop != null && newTop !== previousTop) {
            listener.onCardAppeared(newTop, 0)
        }
    }

    private companion object {
        const val VISIBLE_COUNT = 3
    }
}
