/*
 * Drives an overlay menu held in a RecyclerView: it fills the list through a MenuSubitemsAdapter,
 * lays it out vertically in landscape and horizontally otherwise, and animates it in and out.
 * showMenu and hideMenu share two flags. menuVisible tracks whether the menu is open, and
 * menuLabelsShown decides whether label animations run. saveInstanceState and resetState carry
 * both flags across recreation, and resetState replays the show or hide animation, so the list
 * should already have its children attached. A scroll listener fades out a scroll indicator once
 * the list can no longer scroll toward its start.
 */
package io.melsator.sdk.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.model.sdksettings.SdkOverlay
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Bundle keys written by saveInstanceState and read back by resetState; a missing key reads back
 * as false.
 */
private const val MENU_OPENED = "menuOpened"
private const val MENU_LABELS_SHOWN = "menuLabelsShown"

class MelsaTorMenuHandler(
    private val menuRV: RecyclerView,
    private val menuScrollIndicator: View,
    onMenuItemClick: (SdkOverlay) -> Unit
) {

    /**
     * Becomes true only when a vertical hide finishes. While it is true, showMenu skips the
     * staggered label reveal and hideMenu uses the exit layout animation instead of per-view
     * animations.
     */
    private val menuLabelsShown = AtomicBoolean()
    /**
     * showMenu sets this to true. hideMenu sets it to false right away and again when its delayed
     * cleanup runs.
     */
    private val menuVisible = AtomicBoolean(false)

    private val menuItemsAdapter = MenuSubitemsAdapter(onMenuItemClick)

    init {
        menuRV.adapter = menuItemsAdapter
        // The orientation is read once here. Later calls to getRecylerViewOrientation re-read the
        // current configuration, which may no longer match this layout manager.
        menuRV.layoutManager = LinearLayoutManager(
            menuRV.context,
            getRecylerViewOrientation(),
            false
        )

        (menuRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // This listener only fades the indicator out; the indicator is faded back in only by
        // showMenu.
        menuRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!canMenuScrollToStart()) {
                    showMenuScrollIndicator(false)
                }
                
            }
        })

    }

    // landscape shows the menu as a vertical list, portrait as a horizontal one
    private fun getRecylerViewOrientation(): Int = when (
        menuRV.context.resources.configuration.orientation
    ) {
        Configuration.ORIENTATION_LANDSCAPE -> RecyclerView.VERTICAL
        else -> RecyclerView.HORIZONTAL
    }

    /**
     * Start means the left edge (-1) for a horizontal list and the top for a vertical one. As a
     * side effect it stops any ongoing fling when the start is reached.
     */
    private fun canMenuScrollToStart(): Boolean {
        val canScrollToStart = when ((menuRV.layoutManager as LinearLayoutManager).orientation) {
            RecyclerView.HORIZONTAL -> menuRV.canScrollHorizontally(-1)
            RecyclerView.VERTICAL -> menuRV.canScrollVertically(-1)
            else -> false
        }
        if (!canScrollToStart) {
            menuRV.stopScroll()
        }
        return canScrollToStart
    }

    /**
     * Showing plays the enter animation resource and then fades alpha to 1. Hiding only fades
     * alpha to 0 and does not clear an animation started with startAnimation.
     */
    private fun showMenuScrollIndicator(show: Boolean) {
        if (show) {
            menuScrollIndicator.startAnimation(
                AnimationUtils.loadAnimation(
                    menuRV.context,
                    R.anim.sl_scroll_indicator_animation_enter
                )
            )
            menuScrollIndicator.animate().alpha(1f).start()
        } else {
            menuScrollIndicator.animate().alpha(0f).start()
        }
    }

    /**
     * Jumps to the last item so the list opens at its end, which leaves room to scroll toward the
     * start and show the indicator.
     */
    internal fun setMenuItems(items: List<SdkOverlay>) {
        menuItemsAdapter.items = items
        menuRV.scrollToPosition(menuItemsAdapter.itemCount - 1)
    }

    internal fun setHasUnreadMessages(value: Boolean) {
        menuItemsAdapter.setHasUnreadMessages(value)
    }

    internal fun isMenuVisible(): Boolean = menuVisible.get()

    internal fun saveInstanceState(outState: Bundle) {
        outState.putBoolean(MENU_OPENED, menuVisible.get())
        outState.putBoolean(MENU_LABELS_SHOWN, menuLabelsShown.get())
    }

    /**
     * Visibility is restored first, so hideMenu picks its branch from the current menuLabelsShown
     * value, before the saved one is applied. The adapter shows labels only if the reveal had not
     * yet been consumed.
     */
    internal fun resetState(savedInstanceState: Bundle) {
        savedInstanceState.getBoolean(MENU_OPENED).also {
            menuVisible.set(it)
            if (it) {
                showMenu()
            } else {
                hideMenu()
            }
        }

        menuLabelsShown.set(savedInstanceState.getBoolean(MENU_LABELS_SHOWN))
        menuItemsAdapter.setShowMenuLabels(!menuLabelsShown.get())

    }

    /**
     * Resets each attached child: labels become transparent and shifted 12dp right, and icons
     * return to opaque at rest, which undoes what the per-view hide animations left behind.
     */
    internal fun showMenu() {
        val animationsCounter = AtomicInteger(0)

        for (i in 0 until menuRV.childCount) {
            //set views invisible
            menuRV.getChildAt(i).let { subitem: View ->
                subitem.findViewById<TextView>(R.id.slMenuSubitemLabelTV)?.apply {
                    alpha = 0f
                    translationX = getDp(12f)
                    translationY = 0f
                }
                subitem.findViewById<ImageView>(R.id.slMenuSubitemIcon).apply {
                    translationY = 0f
                    alpha = 1f
                }
            }
        }

        menuRV.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            menuRV.context,
            R.anim.sl_menu_items_animation_enter
        )
        // The listener sits on the layout animation's shared Animation and counts end callbacks.
        // When the count reaches childCount, and the labels are not yet consumed, and the layout
        // is vertical, it removes itself. After 200 ms it fades labels in from the last child to
        // the first, 20 ms apart. With 4 children, children 3, 2, 1 and 0 start at 0, 20, 40 and
        // 60 ms.
        menuRV.layoutAnimation.animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                if (animationsCounter.incrementAndGet() == menuRV.childCount && !menuLabelsShown.get() && getRecylerViewOrientation() == RecyclerView.VERTICAL) {
                    menuRV.layoutAnimation.animation.setAnimationListener(null)
                    menuRV.postDelayed({
                        for (j in 0 until menuRV.childCount) {
                            menuRV.getChildAt(menuRV.childCount - 1 - j)
                                .findViewById<TextView>(R.id.slMenuSubitemLabelTV)?.apply {
                                    animate().apply {
                                        alpha(1f)
                                        translationX(0f)
                                        duration = 300

                                        startDelay = j * 20L
                                        interpolator = DecelerateInterpolator()
                                    }.start()
                                }
                        }
                    }, 200)
                }
            }
        })

        // The layout animation is scheduled before the view is made visible, and invalidate forces
        // the draw that starts it.
        menuRV.scheduleLayoutAnimation()
        menuRV.visible()
        menuRV.invalidate()
        menuVisible.set(true)
        // The indicator appears only if the list opens away from its start, as setMenuItems
        // arranges.
        if (canMenuScrollToStart()) {
            showMenuScrollIndicator(true)
        }
    }

    fun hideMenu() {
        val animationsCounter = AtomicInteger(0)

        // Per-view path, walking from the last child back to the first. Each icon fades and drops
        // by its own height starting at (i+1)*10 ms. Each label fades and slides 12dp right
        // starting at i*10+200 ms, so i=2 starts at 220 ms and the labels move after the icons.
        if (getRecylerViewOrientation() == RecyclerView.VERTICAL && !menuLabelsShown.get()) {
            for (i in 0 until menuRV.childCount) {
                menuRV.getChildAt(menuRV.childCount - 1 - i).findViewById<ImageView>(R.id.slMenuSubitemIcon)
                    ?.let { icon ->
                        icon.animate().apply {
                            alpha(0f)
                            translationY(icon.height.toFloat())
                            duration = 200

                            startDelay = (i + 1) * 10L
                            interpolator = DecelerateInterpolator()
                        }.start()
                    }
                menuRV.getChildAt(menuRV.childCount - 1 - i)
                    .findViewById<TextView>(R.id.slMenuSubitemLabelTV)
                    ?.animate()?.apply {
                        alpha(0f)
                        translationX(getDp(12f))
                        duration = 200

                        startDelay = i * 10 + 200L

                        setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                super.onAnimationEnd(animation)
                                // Only label animation ends are counted. Once every child has
                                // reported, the cleanup runs 120 ms later.
                                if (animationsCounter.incrementAndGet() == menuRV.childCount) {
                                    menuRV.postDelayed({
                                        if (getRecylerViewOrientation() == RecyclerView.VERTICAL) {
                                            // Marks the reveal as consumed, so later shows skip
                                            // the label animation and later hides use the
                                            // layout-animation branch.
                                            menuLabelsShown.set(true)
                                        }
                                        menuRV.invisible()
                                        menuVisible.set(false)
                                        // Scrolls to itemCount, a position past the last item,
                                        // returning the list to its end for the next show.
                                        menuRV.scrollToPosition(menuRV.adapter?.itemCount ?: 0)
                                        menuItemsAdapter.setShowMenuLabels(false)
                                    }, 120)
                                }
                            }
                        })
                    }?.start()
            }
        } else {
            // Used in horizontal layout or after the reveal was consumed. End callbacks are
            // counted just as in showMenu, and the cleanup runs once all children have finished.
            menuRV.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                menuRV.context,
                R.anim.sl_menu_items_animation_exit
            )
            menuRV.layoutAnimation.animation.setAnimationListener(object :
                Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    if (animationsCounter.incrementAndGet() == menuRV.childCount) {
                        menuRV.layoutAnimation.animation.setAnimationListener(null)
                        menuRV.postDelayed({
                            menuRV.invisible()
                            menuVisible.set(false)
                            menuRV.scrollToPosition(menuRV.adapter?.itemCount ?: 0)
                            menuItemsAdapter.setShowMenuLabels(false)
                        }, 120)
                    }
                }
            })

            menuRV.scheduleLayoutAnimation()
            menuRV.invalidate()
        }

        // Set at once, so isMenuVisible reports the menu as hidden while the exit animations are
        // still running.
        menuVisible.set(false)
        showMenuScrollIndicator(false)
    }
}
