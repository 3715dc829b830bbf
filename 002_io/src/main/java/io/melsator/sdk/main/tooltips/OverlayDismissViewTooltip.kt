/*
 * Shows an overlay-dismiss tooltip inside a ConstraintLayout. It adds a swipe view pinned to the
 * parent's bottom-start corner in both orientations, and in landscape also a player view pinned to
 * the end edge. Each view is first added at wrap-content size with its initial constraints, then a
 * one-shot pre-draw listener resizes it from the measured parent and starts its show animation. A
 * visibility flag makes repeated show or hide calls return early, and onShown reports true or
 * false after each change.
 */
package io.melsator.sdk.main.tooltips

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import io.melsator.common.extensions.getDp
import io.melsator.common.tooltips.ViewTooltipType
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.sdk.R
import io.melsator.common.extensions.isScreenPortrait

internal class OverlayDismissViewTooltip(private val context: Context) : ViewTooltipHandler {

    /**
     * Called with true at the end of showTooltip and with false at the end of hideTooltip, before
     * any show or hide animation has finished.
     */
    var onShown: ((isShown: Boolean) -> Unit)? = null
    override var onTooltipCompleted: (() -> Unit)? = null

    override val type = ViewTooltipType.OVERLAY_DISMISS
    override fun isTooltipVisible() = _isTooltipVisible

    /**
     * Set before any view is created, so a second showTooltip call returns early instead of adding
     * duplicate views.
     */
    private var _isTooltipVisible = false

    internal var overlayDismissSwipeView: OverlayDismissSwipeView? = null
    internal var overlayDismissPlayerView: OverlayDismissPlayerView? = null


    override fun showTooltip(parentView: ConstraintLayout) {
        if (isTooltipVisible()) return
        _isTooltipVisible = true
        val isPortrait = context.isScreenPortrait()
        //Handle Swipe view
        overlayDismissSwipeView = OverlayDismissSwipeView(context)
            .also {
                // onTooltipCompleted is read only when the swipe view reports completion, so a
                // callback assigned after showing still runs.
                it.setOnCompleted{
                    onTooltipCompleted?.invoke()
                }
            }
        overlayDismissSwipeView!!
            .let {
                parentView.addView(overlayDismissSwipeView, WRAP_CONTENT, WRAP_CONTENT)
                // addView creates ConstraintLayout.LayoutParams for the child, which is why the
                // cast holds; the following apply edits those same params in place.
                it.layoutParams as ConstraintLayout.LayoutParams
            }.apply {
                //Setup LayoutParams
                bottomToBottom = parentView.id
                startToStart = parentView.id
            }.also {
                //Request new layout with new params
                overlayDismissSwipeView!!.requestLayout()
            }
            .also {
                //Update LayoutParams after View is measured
                OneShotPreDrawListener.add(overlayDismissSwipeView!!) {
                    // Sizes are computed inside the listener because parentView.height is only
                    // meaningful after the parent has been laid out.
                    val width = if(isPortrait) MATCH_PARENT else context.resources.getDimensionPixelSize(R.dimen.slr_overlay_content_landscape_width)
                    val height = if(isPortrait) {
                        // For example, a 2000px parent with a 150px drag button and 200px drag
                        // info gives 2000 - 150 - 200 + getDp(14f).
                        parentView.height -
                                context.resources.getDimensionPixelSize(R.dimen.slr_overlay_drag_btn_height) - context.resources.getDimensionPixelSize(R.dimen.slr_overlay_drag_info_height) +
                                getDp(14f)
                    } else {
                        MATCH_PARENT
                    }

                    (overlayDismissSwipeView!!.layoutParams as ConstraintLayout.LayoutParams)
                        .apply {
                            // In portrait the added end constraint lets MATCH_PARENT span the
                            // width from start to end. In landscape the added top constraint lets
                            // MATCH_PARENT span the full height, while the width stays fixed at
                            // the landscape content width.
                            if(isPortrait) {
                                endToEnd = parentView.id
                            } else {
                                topToTop = parentView.id
                            }
                            this.width = width
                            this.height = height

                        }

                    // Request new layout with updated params
                    overlayDismissSwipeView!!.postInvalidate()
                    overlayDismissSwipeView!!.requestLayout()

                    // The show animation starts only after the final size has been applied.
                    overlayDismissSwipeView!!.show()
                }
            }

        // The player view exists only in landscape, where it fills the space left beside the swipe
        // content.
        if(!isPortrait) {
            //Handle Player view
            overlayDismissPlayerView = OverlayDismissPlayerView(context)
            overlayDismissPlayerView!!
                .let {
                    parentView.addView(overlayDismissPlayerView, WRAP_CONTENT, WRAP_CONTENT)
                    it.layoutParams as ConstraintLayout.LayoutParams
                }.apply {
                    //Setup LayoutParams
                    bottomToBottom = parentView.id
                    endToEnd = parentView.id
                    topToTop = parentView.id
                }.also {
                    //Request new layout with new params
                    overlayDismissPlayerView!!.requestLayout()
                }
                .also {
                    //Update LayoutParams after View is measured
                    OneShotPreDrawListener.add(overlayDismissPlayerView!!) {
                        // For example, a 2400px-wide parent with a 900px landscape content width
                        // gives a 1500px player, and the same value is passed to show.
                        val playerWidth = parentView.width - context.resources.getDimensionPixelSize(R.dimen.slr_overlay_content_landscape_width)
                        val height = MATCH_PARENT

                        (overlayDismissPlayerView!!.layoutParams as ConstraintLayout.LayoutParams)
                            .also {
                                it.height = height
                                it.width = playerWidth

                            }

                        // Request new layout with updated params
                        overlayDismissPlayerView!!.postInvalidate()
                        overlayDismissPlayerView!!.requestLayout()

                        overlayDismissPlayerView!!.show(playerWidth)
                    }
                }
        }
        onShown?.invoke(true)
    }

    /**
     * Removes whichever views still have a parent and clears both references. It does not reset
     * the visibility flag.
     */
    internal fun dismiss() {
        (overlayDismissSwipeView?.parent as ViewGroup?)?.removeView(overlayDismissSwipeView)
        (overlayDismissPlayerView?.parent as ViewGroup?)?.removeView(overlayDismissPlayerView)
        overlayDismissSwipeView = null
        overlayDismissPlayerView = null
    }

    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        if (isTooltipVisible().not()) return
        _isTooltipVisible = false
        // Without a swipe view to animate, fall back to hiding and dismissing right away
        val swipeView = overlayDismissSwipeView
        val playerView = overlayDismissPlayerView
        onAnimationEnd?.run {
            // The player view gets an empty callback, so only the end of the swipe view's hide
            // removes the views and invokes onAnimationEnd.
            overlayDismissPlayerView?.hide {}
            overlayDismissSwipeView?.hide {
                (swipeView?.parent as ViewGroup?)?.removeView(swipeView)
                (playerView?.parent as ViewGroup?)?.removeView(playerView)
                // dismiss runs only if the field still holds the captured swipe view, so views
                // created by a later showTooltip are not cleared.
                if (overlayDismissSwipeView === swipeView) dismiss()
                this.invoke()
            }
        } ?: run {
            // Without a callback, the views are told to hide and are removed immediately, without
            // waiting for an animation.
            overlayDismissPlayerView?.hide()
            overlayDismissSwipeView?.hide()
            dismiss()
        }

        // Fires right away, before an animated removal has completed.
        onShown?.invoke(false)
    }
}
