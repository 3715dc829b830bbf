/*
 * Shows the full-size watch party screen: it inflates its layout into itself and hands the
 * layout's controls to the base view through the overridden properties. The init block sets up the
 * participant list with its own adapter, and showContacts passes each new contact list to that
 * adapter, which works out the row changes. showControls fades the control panel and the gradient
 * in or out together, and release empties the list and then releases the rows that are still
 * attached.
 */
package io.melsator.sdk.calls.call.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bornfight.utils.views.VerticalOffsetDecoration
import com.google.android.material.textview.MaterialTextView
import io.melsator.common.views.SLDottedLinearProgress
import io.melsator.common.views.SLRSwitchButton
import io.melsator.sdk.calls.call.CallContact
import io.melsator.sdk.databinding.SlrWatchPartyFullViewBinding
import io.melsator.utils.NoFadeItemAnimator

class WatchPartyFullView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WatchPartyBaseView(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout to this view as its parent, so the layout's
     * views become children of this view.
     */
    private val binding: SlrWatchPartyFullViewBinding =
        SlrWatchPartyFullViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * One adapter per view, created on first use, which is when the init block attaches it to the
     * list.
     */
    val adapter: WatchPartyParticipantsAdapter by lazy { WatchPartyParticipantsAdapter() }

    override val userVideoBtn: SLRSwitchButton by lazy { binding.slUserVideoBtn }
    override val microphoneBtn: SLRSwitchButton by lazy { binding.slMicrophoneBtn }
    override val callEndBtn: ImageButton by lazy { binding.slEndBtn }
    override val inviteBtn: ImageButton by lazy { binding.slInviteBtn }
    override val lockBtn: SLRSwitchButton by lazy { binding.slLockBtn }
    override val centralLogo: Group by lazy { binding.slWatchPartyTitleGroup }
    override val contactsView: RecyclerView by lazy { binding.slContactsView }
    override val centralIcon: AppCompatImageView by lazy { binding.slWatchPartyCentralIV }
    override val centralTextView: MaterialTextView by lazy { binding.slWatchPartyTitleTV }
    override val loadingView: SLDottedLinearProgress by lazy { binding.slWatchPartyLDL }
    override val controlPanelView: ConstraintLayout by lazy { binding.slCallControlPanel }

    /**
     * The adapter never overrides getItemViewType, so every row has view type 0 and the pool limit
     * set below applies to all participant rows.
     */
    init {
        // Participant rows are not kept in the recycled view pool
        contactsView.recycledViewPool.setMaxRecycledViews(0, 0)
        contactsView.itemAnimator = NoFadeItemAnimator()
        contactsView.layoutManager = LinearLayoutManager(context)
        // The decoration arguments set the vertical spacing between rows.
        contactsView.addItemDecoration(VerticalOffsetDecoration(context, 4f, 1))
        contactsView.adapter = adapter
    }

    override fun showContacts(contacts: List<CallContact>) {
        adapter.setItems(contacts)
    }

    /**
     * Animations run only when the panel's visibility would actually change. For example,
     * showControls(true) on a panel that is already VISIBLE does nothing. The gradient follows the
     * panel's visibility check, not its own.
     */
    override fun showControls(isShown: Boolean) {
        if (isShown) {
            if (controlPanelView.visibility != View.VISIBLE) {
                controlPanelView.fadeInAnimation()
                binding.slWatchPartyGradientView.fadeInAnimation()
            }
        } else {
            if (controlPanelView.visibility == View.VISIBLE) {
                controlPanelView.fadeOutAnimation()
                binding.slWatchPartyGradientView.fadeOutAnimation()
            }
        }
    }

    /**
     * Removals are dispatched first. Then every child still attached to the list has its holder
     * released, so their contact views are released even if they are never recycled. Children
     * whose holder is some other type are skipped.
     */
    override fun release() {
        showContacts(emptyList())
        contactsView.children.forEach { view ->
            val vh = contactsView.getChildViewHolder(view)
            if (vh is WatchPartyParticipantsAdapter.WatchPartyParticipantViewHolder) {
                vh.release()
            }
        }
    }
}
