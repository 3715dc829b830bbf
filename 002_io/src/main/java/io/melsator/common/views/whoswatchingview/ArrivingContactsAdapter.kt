/*
 * Shows contacts who just arrived as a RecyclerView list: each row shows the contact's avatar and
 * a formatted "is here" line, then fades out and removes itself. Contacts come in one at a time
 * through addItem, which skips duplicates by chatUserId, or all at once through setItems. Binding
 * a row starts its fade, and the fade's end posts removeItem, so the items list shrinks without
 * any caller action.
 */
package io.melsator.common.views.whoswatchingview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemArrivingContactBinding
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar

/**
 * Arriving Contacts Adapter
 */
class ArrivingContactsAdapter : RecyclerView.Adapter<ArrivingContactsAdapter.ViewHolder>() {

    /**
     * Backing list shared by binding, removal and insertion; adapter positions index straight into
     * it.
     */
    internal val items = mutableListOf<TinodeContact>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(listItems: List<TinodeContact>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SlrItemArrivingContactBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(private val binding: SlrItemArrivingContactBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
        fun bind(data: TinodeContact) {
            with(binding) {
                binding.arrivingContactIV.loadContactAvatar(data)
                binding.arrivingContactNameTV.text =
                    spanHtml(
                        root.context.getString(
                            R.string.slr_contact_is_here,
                            data.chatName
                        )
                    )
            }

            // A recycled view may still carry the previous contact's fade; clearing it lets the
            // new fade start from full opacity.
            itemView.clearAnimation()

            // The row stays fully visible for 4 s, then fades over 2 s, gone at 6 s; fillAfter
            // keeps it transparent until it is removed.
            val animation: Animation = AlphaAnimation(1f, 0f).apply {
                fillAfter = true
                startOffset = 4_000L //milliseconds
                duration = 2_000L // milliseconds
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(anim: Animation?) {}

                    override fun onAnimationRepeat(anim: Animation?) {}

                    // once faded out, the contact leaves the list
                    override fun onAnimationEnd(anim: Animation?) {
                        this@apply.setAnimationListener(null)
                        // Removal is queued on the view rather than run inside the animation
                        // callback.
                        itemView.post { removeItem(data) }
                    }
                })
            }
            itemView.startAnimation(animation)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeItem(contact: TinodeContact) {
        // Matching uses TinodeContact equality, not chatUserId; a contact already gone, for
        // example after setItems, gives -1 and nothing changes.
        val position = items.indexOf(contact)
        if (position != -1) {
            items.remove(contact)
            notifyItemRemoved(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(listItem: TinodeContact) {
        // A contact whose chatUserId is already listed is ignored, so its fade is not restarted.
        val yetExists = items.find {
            it.chatUserId == listItem.chatUserId
        }
        if (yetExists == null) {
            items.add(listItem)
            // The new contact goes at the end, and only that position is signalled, so rows
            // already shown keep their running fades.
            notifyItemInserted(items.indexOf(listItem))
        }
    }
}
