/*
 * Implements a watch-party call screen. It inflates its layout and hands its buttons and
 * containers to the base view. It keeps one participant tile per contact in a flexbox and sizes
 * those tiles into a grid from the container's size. setContacts adds or removes tiles to match
 * the list, resizes them, and pushes a participant into a tile only when that tile's stored
 * participant differs. A layout-change listener, added on attach and removed on detach, recomputes
 * tile sizes whenever the container's size changes, and a touch listener can be switched on to
 * fade the controls in and out.
 */
package io.melsator.sdk.calls.call.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.core.view.children
import com.google.android.flexbox.FlexboxLayout
import io.melsator.common.views.SLRSwitchButton
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.databinding.SlrWatchPartyViewBinding

class WatchPartyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WatchPartyBaseView(context, attrs, defStyleAttr) {
    private val binding: SlrWatchPartyViewBinding =
        SlrWatchPartyViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Switch that toggles the local user's video.
     */
    override val userVideoBtn: SLRSwitchButton by lazy { binding.slUserVideoBtn }

    /**
     * Switch that toggles the local user's microphone.
     */
    override val microphoneBtn: SLRSwitchButton by lazy { binding.slMicrophoneBtn }

    /**
     * Button to end the call.
     */
    override val callEndBtn: ImageButton by lazy { binding.slEndBtn }

    /**
     * Button to invite participants to the call.
     */
    override val inviteBtn: ImageButton by lazy { binding.slInviteBtn }

    /**
     * Lock switch of the watch party view.
     */
    override val lockBtn: SLRSwitchButton by lazy { binding.slLockBtn }

    /**
     * Button to copy the call state logs.
     */
    override val stateLoggerBtn: Button by lazy { binding.slCopyLogs }

    /**
     * @suppress.
     */
    override val infoView: WatchPartyInfoView by lazy { binding.slWatchPartyInfoView }

    /**
     *
     * @suppress.
     */
    override val contactsView: FlexboxLayout by lazy { binding.slContactsView }

    /**
     * Compares the new width and height with the old bounds, so tiles are recomputed only when the
     * container's size changes, not when it merely moves.
     */
    private val contactsLayoutBoundsListener =
        OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (v != null && (v.width != oldRight - oldLeft || v.height != (oldBottom - oldTop))) {
                updateContactsLayoutBounds()
            }
        }

    private fun updateContactsLayoutBounds() {
        // Skips the work while the container is unmeasured (zero size) or empty. Layout params are
        // reassigned only when the size differs, because assigning them requests another layout
        // pass.
        if (contactsView.height > 0 && contactsView.width > 0 && contactsView.childCount != 0) {
            contactsView.children.forEachIndexed { index, view ->
                val (w, h) = getTileSize(
                    contactsView.width,
                    contactsView.height,
                    index,
                    contactsView.childCount
                )
                val params = view.layoutParams
                if (params.width != w || params.height != h) {
                    params.width = w
                    params.height = h
                    view.layoutParams = params
                }
            }
        }
    }

    private fun getTileSize(
        width: Int,
        height: Int,
        position: Int,
        count: Int
    ): Pair<Int, Int> {
        // For example, with 5 tiles in a 1000x900 container, positions 0, 1, 3 and 4 get 500x300
        // and position 2 gets 1000x300, giving rows of two, one and two. Any count above nine
        // falls back to the eight-tile size of half width and quarter height.
        return when (count) {
            1 -> width to height
            2 -> width to height / 2
            3 -> (if (position == 0) width else width / 2) to height / 2
            4 -> width / 2 to height / 2
            5 -> (if (position == 2) width else width / 2) to height / 3
            6 -> width / 2 to height / 3
            7 -> (if (position == 6) width else width / 2) to height / 4
            8 -> width / 2 to height / 4
            9 -> width / 3 to height / 3
            else -> width / 2 to height / 4
        }
    }

    /**
     *
     * @suppress.
     */
    override fun release() {
        // Participant tiles are released before removal; any other child is only removed.
        contactsView.children.forEach {
            if (it is WatchPartyParticipantView) {
                it.release()
            }
        }
        contactsView.removeAllViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    private val controlsHideOnTouchListener: OnTouchListener = OnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Each touch-down toggles the controls: they are shown if the gradient is hidden
                // and hidden otherwise. Only ACTION_DOWN is consumed; every other action returns
                // false.
                val notVisible = binding.slGradientView.visibility != View.VISIBLE
                showControls(notVisible)
                true // consume the touch event
            }
            else -> false
        }
    }

    /**
     *
     * @suppress.
     */
    override fun setUpControlsAutoHide(isEnabled: Boolean) {
        // Passing null detaches the listener, so touches stop toggling the controls.
        if (isEnabled) {
            setOnTouchListener(controlsHideOnTouchListener)
        } else {
            setOnTouchListener(null)
        }
    }

    /**
     *
     * @suppress.
     */
    override fun showControls(isShown: Boolean) {
        if (isShown) {
            binding.run {
                // The panel's visibility alone decides whether both views animate, so a repeated
                // call does not restart a fade that is already applied.
                if (slControlPanel.visibility != VISIBLE) {
                    slControlPanel.fadeInAnimation()
                    slGradientView.fadeInAnimation()
                }
            }
        } else {
            binding.run {
                if (slControlPanel.visibility == VISIBLE) {
                    slControlPanel.fadeOutAnimation()
                    slGradientView.fadeOutAnimation()
                }
            }
        }
    }

    /**
     *
     * @suppress.
     */
    override fun setContacts(contacts: List<WatchPartyParticipant>) {
        // The count label is updated even when the list is empty.
        binding.slWatchPartyCountTV.text = contacts.size.toString()
        if (contacts.isNotEmpty()) {
            val current = contactsView.childCount
            //Check if we need to increase/decrease renderers;
            val dif = contacts.size - current
            // With 5 tiles and 3 contacts, dif is -2 and the loop removes index 4 and then index
            // 3. Removing from the end keeps the remaining indexes valid. New tiles start at 0x0
            // until the sizing pass below gives them a size.
            if (dif > 0) {
                for (i in 0 until dif) {
                    contactsView.addView(WatchPartyParticipantView(context).apply {
                        layoutParams = FlexboxLayout.LayoutParams(0, 0)
                    })
                }
            } else if (dif < 0) {
                for (i in current - 1 downTo current + dif) {
                    val view = contactsView.getChildAt(i)
                    if (view is WatchPartyParticipantView) {
                        view.release()
                    }
                    contactsView.removeView(view)
                }
            }
            // Sizing runs only after the child count matches the list, because every tile's size
            // depends on that count.
            updateContactsLayoutBounds()
            contacts.forEachIndexed { index, watchPartyParticipant ->
                val view = contactsView.getChildAt(index) as? WatchPartyParticipantView
                if (view != null) {
                    // The tag holds the participant last shown in this tile. showContact runs only
                    // when the tile has none yet or the new participant is not equal to it, which
                    // avoids redrawing unchanged tiles.
                    val contact = view.tag as WatchPartyParticipant?
                    if (contact != null) {
                        if (contact != watchPartyParticipant) {
                            view.showContact(watchPartyParticipant)
                            view.tag = watchPartyParticipant
                        }
                    } else {
                        view.showContact(watchPartyParticipant)
                        view.tag = watchPartyParticipant
                    }
                }
            }
        } else {
            // An empty list releases and removes all tiles.
            release()
        }
    }

    /**
     * @suppress.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is removed again in onDetachedFromWindow, so the container does not keep it
        // while the view is off-screen.
        contactsView.addOnLayoutChangeListener(contactsLayoutBoundsListener)
    }

    /**
     * @suppress.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        contactsView.removeOnLayoutChangeListener(contactsLayoutBoundsListener)
    }
}
