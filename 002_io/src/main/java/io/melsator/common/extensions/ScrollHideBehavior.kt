package io.melsator.common.extensions

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Slides scrollTarget (e.g. a search bar above a list) up by yMax while the list scrolls down and
 * back while it scrolls up; setPredicate can restrict showing (e.g. to when the list is back at
 * its top). While the target is hidden the bottom sheet can't be dragged, so a pull down first
 * brings the target back instead of closing the sheet. [hidden] is the callers' start state, but the
 * target starts shown all the same: a search bar passes its empty query, and hidden at the start it
 * had no way back.
 */
class ScrollHideBehavior(
    private val recyclerView: RecyclerView,
    private val scrollTarget: View,
    private val yMax: Float,
    hidden: Boolean,
    private val lifeCycleScope: CoroutineScope,
    private val sheetBehavior: BottomSheetBehavior<*>?
) : RecyclerView.OnScrollListener() {

    var isHidden: Boolean = false
        private set

    private var predicate: ScrollHideBehavior.() -> Boolean = { true }
    private var animationJob: Job? = null

    init {
        scrollTarget.translationY = 0f
        recyclerView.addOnScrollListener(this)
    }

    /**
     * Showing happens only while predicate returns true.
     */
    fun setPredicate(predicate: ScrollHideBehavior.() -> Boolean) {
        this.predicate = predicate
    }

    /**
     * True while the list's first item is at least partly on screen (or the list is empty).
     */
    fun isFirstItemVisible(): Boolean {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return !recyclerView.canScrollVertically(-1)
        return manager.itemCount == 0 || manager.findFirstVisibleItemPosition() <= 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when {
            dy > 0 && !isHidden -> setHidden(true)
            dy < 0 && isHidden && predicate() -> setHidden(false)
        }
    }

    private fun setHidden(hide: Boolean) {
        isHidden = hide
        sheetBehavior?.isDraggable = !hide
        animationJob?.cancel()
        animationJob = lifeCycleScope.launch {
            scrollTarget.animate().cancel()
            scrollTarget.animate().translationY(if (hide) -yMax else 0f).setDuration(ANIMATION_DURATION).start()
        }
    }

    private companion object {
        const val ANIMATION_DURATION = 200L
    }
}

fun RecyclerView.scrollHideBehavior(
    scrollTarget: View,
    yMax: Float,
    hidden: Boolean,
    lifeCycleScope: CoroutineScope,
    sheetBehavior: BottomSheetBehavior<*>?
): ScrollHideBehavior = ScrollHideBehavior(this, scrollTarget, yMax, hidden, lifeCycleScope, sheetBehavior)
