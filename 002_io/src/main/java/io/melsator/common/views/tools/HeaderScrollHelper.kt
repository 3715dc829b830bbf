/*
 * Wraps a RecyclerView's content adapter between a header adapter and a footer spacer, then
 * scrolls past the header on first bind so the list opens at the content. Binding the header calls
 * updateScroll, which hides the header, smooth-scrolls to position 1 before the next draw, and
 * after 500 ms shows the header again and sizes the footer. A lifecycle observer cancels the
 * pending job, drops the view references on destroy and then calls onClear.
 */
package io.melsator.common.views.tools

import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.views.LayoutAdapter
import io.melsator.sdk.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HeaderScrollHelper(
    private var rv: RecyclerView?,
    private var lifecycleOwner: LifecycleOwner,
    createHeaderAdapter: () -> LayoutAdapter
) {
    private var footerAdapter: LayoutAdapter = LayoutAdapter(R.layout.slr_empty_adapter_item)
    private val headerAdapter = createHeaderAdapter()
    private var footerView: View? = null
    internal var headerView: View? = null
    private var adjustmentCancelled = false
    private var job: Job? = null
    private var isHeaderBound = false
    var onClear: (() -> Unit)? = null
    private var isScrolled = false

    private fun bindHeader(headerView: View?) {
        this.headerView = headerView
        // Only the first bind starts the scroll; later binds just show the header again.
        if (!isHeaderBound) {
            updateScroll()
        } else {
            headerView?.visible()
        }
        isHeaderBound = true
    }

    // Shrinks the footer so that the content above it fills exactly the visible height
    private fun adjustFooterHeight() {
        rv?.apply {
            // Leaves the footer unchanged when only the header and footer are attached. Example:
            // height 1000, padding 20 and two 300-pixel rows give a 380-pixel footer.
            val totalHeight = children
                .filterNot { it == footerView || it == headerView }
                .toList()
                .takeIf { it.isNotEmpty() }
                ?.map { it.height }
                ?.sum() ?: return@apply
            val freeSpace = (height - totalHeight - paddingBottom).coerceAtLeast(0)
            footerView?.updateLayoutParams { height = freeSpace }
        }
    }

    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            // The header comes first and the footer last, so position 1 is the item after the
            // header adapter's first item.
            rv?.adapter = ConcatAdapter(headerAdapter, value, footerAdapter)
        }

    init {
        footerAdapter.onBind = {
            footerView = it
            if (!adjustmentCancelled) {
                rv?.let { rv ->
                    rv.post {
                        val freeSpace = (rv.height - rv.paddingBottom - (headerView?.height ?: 0)).coerceAtLeast(0)
                        footerView?.updateLayoutParams { height = freeSpace }
                    }
                }
            }
        }
        headerAdapter.onBind = this::bindHeader

        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                job?.cancel()
                footerView = null
                headerView = null
                this@HeaderScrollHelper.rv = null
                onClear?.invoke()
            }
        })

    }

    fun updateScroll() {
        // After the first scroll has finished, later calls only show the header.
        if (isScrolled) {
            headerView?.visible()
            return
        }
        rv?.let { rv ->
            OneShotPreDrawListener.add(rv) {
                val layoutManager = rv.layoutManager as LinearLayoutManager
                // Scrolls only while the header row is first visible, or while nothing is visible
                // (-1).
                if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                    val position = 1
                    headerView?.invisible()
                    val context = rv.context
                    layoutManager.startSmoothScroll(
                        object : LinearSmoothScroller(context) {
                            override fun getVerticalSnapPreference(): Int {
                                // Aligns the target item's top with the list's top, which pushes
                                // the header off screen.
                                return SNAP_TO_START
                            }
                        }.apply { targetPosition = position }
                    )

                }
            }
        }
        // Cancelling the previous job restarts the 500 ms wait on each call.
        job?.cancel()
        job = lifecycleOwner.lifecycleScope.launch {
            delay(500)
            headerView?.visible()
            adjustmentCancelled = true
            adjustFooterHeight()
            isScrolled = true
        }
    }

    fun bindHeader(block: View.() -> Unit) {
        // The block runs only before the first header bind. It replaces the init handler but still
        // passes through bindHeader.
        headerAdapter.onBind = { with(it) { if (!isHeaderBound) block.invoke(this) }; bindHeader(it) }
    }
}
