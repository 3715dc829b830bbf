/*
 * Call screen that tiles up to nine contact views in a flexbox, shows a title and loader, and
 * auto-hides a control panel. showContacts trims the list and hands it to setContacts. setContacts
 * adds or removes CallContactView children to match the list, sizes every tile through
 * updateContactsLayoutBounds and getTileSize, then rebinds only tiles whose contact changed. While
 * the view is attached, a layout-change listener re-runs the sizing whenever the flexbox's own
 * size changes. The control panel hides ten seconds after creation or after the last touch.
 */
package io.melsator.sdk.calls.call.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.children
import com.google.android.flexbox.FlexboxLayout
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.calls.call.CallContact
import io.melsator.sdk.databinding.SlrCallViewBinding

internal class CallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Auto-hide delay in milliseconds, so 10 seconds.
         */
        private const val TIME_HIDE = 10000L
    }

    private val binding = SlrCallViewBinding.inflate(LayoutInflater.from(context), this)

    val callControlPanel: CallControlView by lazy { binding.slCallControlPanel }

    val centralLogo: Group by lazy { binding.slWatchPartyTitleGroup }

    val contactsView: FlexboxLayout by lazy { binding.slContactsView }

    val centralIcon: AppCompatImageView by lazy { binding.slWatchPartyCentralIV }

    private val hideRunnable = Runnable { hideControls() }

    /**
     * Fires only when the flexbox's width or height really changed, so a move with the same size
     * does not resize the tiles again.
     */
    private val contactsLayoutBoundsListener =
        OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (v != null &&
                (v.width != oldRight - oldLeft || v.height != oldBottom - oldTop)
            ) {
                updateContactsLayoutBounds()
            }
        }

    init {
        // Starts the first hide countdown, so the controls vanish even if the user never touches
        // the screen.
        postDelayed(hideRunnable, TIME_HIDE)
        setOnTouchListener { _, _ ->
            showControls()
            // Drops the pending hide so that only the latest touch restarts the 10 s countdown;
            // returning true consumes every touch.
            removeCallbacks(hideRunnable)
            postDelayed(hideRunnable, TIME_HIDE)
            true
        }
    }

    private fun setContacts(contacts: List<CallContact>) {
        // An empty list clears all tiles and stops here.
        if (contacts.isEmpty()) {
            release()
            return
        }

        val currentCount = binding.slContactsView.childCount
        // Positive means tiles must be added, negative means trailing ones must be removed; for
        // example 5 children and 3 contacts removes indices 4 and 3.
        val needCountView = contacts.size - currentCount
        if (needCountView > 0) {
            for (i in 0 until needCountView) {
                val view = CallContactView(context)
                // Starts at zero size; updateContactsLayoutBounds sets the real tile size.
                view.layoutParams = FlexboxLayout.LayoutParams(0, 0)
                binding.slContactsView.addView(view)
            }
        } else if (needCountView < 0) {
            // Removing from the end keeps the indices of the remaining children valid during the
            // loop.
            for (i in currentCount - 1 downTo (currentCount + needCountView)) {
                val child = binding.slContactsView.getChildAt(i)
                if (child is CallContactView) {
                    child.release()
                }
                binding.slContactsView.removeView(child)
            }
        }

        // Sizes are set before binding, once the child count matches the list.
        updateContactsLayoutBounds()

        contacts.onEachIndexed { index, streamContact ->
            val child = binding.slContactsView.getChildAt(index)
            if (child is CallContactView) {
                // The tag holds the contact this tile last showed, so showContact runs only for a
                // new tile or when isSame reports a different contact.
                val tag = child.tag as CallContact?
                if (tag != null) {
                    if (!tag.isSame(streamContact)) {
                        child.showContact(streamContact)
                        child.tag = streamContact
                    }
                } else {
                    child.showContact(streamContact)
                    child.tag = streamContact
                }

            }
        }
    }

    private fun updateContactsLayoutBounds() {
        // Before the first layout the flexbox measures 0, so the early return skips sizing and the
        // layout listener retries once a real size exists.
        if (binding.slContactsView.height <= 0 ||
            binding.slContactsView.width <= 0 ||
            binding.slContactsView.childCount == 0
        ) return

        binding.slContactsView.children.forEachIndexed { index, view ->
            val (width, height) = getTileSize(
                binding.slContactsView.width,
                binding.slContactsView.height,
                index,
                binding.slContactsView.childCount
            )
            val lp = view.layoutParams
            // Assigning layoutParams requests a new layout, so it is only done when the size
            // actually differs.
            if (lp.width != width || lp.height != height) {
                lp.width = width
                lp.height = height
                view.layoutParams = lp
            }
        }
    }

    // Tile size of the contact at `position` when `count` contacts share the layout.
    private fun getTileSize(
        contactLayoutW: Int,
        contactLayoutH: Int,
        position: Int,
        count: Int
    ): Pair<Int, Int> {
        // For example, a 1000x1200 area with 5 contacts gives 500x400 tiles except position 2,
        // which is 1000x400, so the rows hold 2, 1 and 2 tiles; with 3 contacts, position 0 spans
        // the full top row.
        return when (count) {
            1 -> Pair(contactLayoutW, contactLayoutH)
            2 -> Pair(contactLayoutW, contactLayoutH / 2)
            3 -> {
                val w = if (position == 0) contactLayoutW else contactLayoutW / 2
                Pair(w, contactLayoutH / 2)
            }
            4 -> Pair(contactLayoutW / 2, contactLayoutH / 2)
            5 -> {
                val w = if (position == 2) contactLayoutW else contactLayoutW / 2
                Pair(w, contactLayoutH / 3)
            }
            6 -> Pair(contactLayoutW / 2, contactLayoutH / 3)
            7 -> {
                val w = if (position == 6) contactLayoutW else contactLayoutW / 2
                Pair(w, contactLayoutH / 4)
            }
            8 -> Pair(contactLayoutW / 2, contactLayoutH / 4)
            9 -> Pair(contactLayoutW / 3, contactLayoutH / 3)
            else -> Pair(contactLayoutW / 2, contactLayoutH / 4)
        }
    }

    fun setLoaderText(@StringRes idRes: Int) {
        binding.slWatchPartyTitleTV.setText(idRes)
        centralLogo.visible()
    }

    fun showAnimateCentralLogo(isShowed: Boolean) {
        // When isShowed is false, the group becomes visible, waits 2 s, fades to alpha 0 over 1 s
        // and is then set to gone; when true, it is hidden at once.
        centralLogo.visibleIf(!isShowed)
        if (!isShowed) {
            centralLogo.animate()
                .alpha(0F)
                .setDuration(1000)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        centralLogo.gone()
                    }
                })
                .setStartDelay(2000)
                .start()
        }
    }

    fun showLoader(show: Boolean) {
        if (show)
            binding.slWatchPartyLDL.show()
        else
            binding.slWatchPartyLDL.stop()
    }

    fun showControls() {
        showAnimation(callControlPanel)
    }

    fun hideControls() {
        hideAnimation(callControlPanel)
    }

    /**
     * Clearing the listener stops an earlier hideAnimation's end callback from setting the view
     * gone after it has been shown again.
     */
    fun showAnimation(view: View) {
        view.visible()
        view.animate()
            .alpha(1F)
            .setDuration(400)
            .setListener(null)
    }

    fun hideAnimation(view: View) {
        view.animate()
            .alpha(0F)
            .setDuration(400)
            .setListener(object : AnimatorListenerAdapter() {
                // After a 400 ms fade the view is set to gone, so the panel also stops taking
                // space and input.
                override fun onAnimationEnd(animation: Animator?) {
                    view.gone()
                }
            })
    }

    fun showContacts(contacts: List<CallContact>) {
        // At most 9 tiles are shown, the largest grid getTileSize lays out.
        val viewers = if (contacts.size > 9) {
            contacts.subList(0, 9)
        } else {
            contacts
        }
        setContacts(viewers)
    }

    /**
     * Each contact tile is released before all children are detached from the flexbox.
     */
    fun release() {
        contactsView.children.forEach {
            if (it is CallContactView)
                it.release()
        }
        contactsView.removeAllViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is added on attach and removed on detach, so sizing happens only while the
        // view is in a window.
        contactsView.addOnLayoutChangeListener(contactsLayoutBoundsListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        contactsView.removeOnLayoutChangeListener(contactsLayoutBoundsListener)
    }
}
