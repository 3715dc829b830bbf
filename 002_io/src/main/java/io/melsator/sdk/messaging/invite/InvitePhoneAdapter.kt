/*
 * Paged RecyclerView adapter that shows phone contacts under category headers with an invite
 * button on each contact row. Rows come from PagingData as AnyListItem values, and each is routed
 * to a phone-contact or category view holder by its runtime type. invitedContacts is shared state:
 * binding reads it to pick the button label and checked state, and assigning it refreshes the
 * matching visible rows. Tapping a contact's button passes that PhoneContact to the constructor
 * lambda, and the adapter itself does not change the invited set.
 */
package io.melsator.sdk.messaging.invite

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.inflate
import io.melsator.common.extensions.visible
import io.melsator.common.recyclerview.CategoryViewHolder
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemPhoneContactBinding
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadUserAvatar

class InvitePhoneAdapter(private val listener: (PhoneContact) -> Unit) :
        PagingDataAdapter<AnyListItem, RecyclerView.ViewHolder>(
                contactsDiffCallback
        ) {

    /**
     * View type 0 is a phone contact and 1 is a category; onCreateViewHolder must use the same
     * numbers. Any other item type throws.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Category -> 1
        is PhoneContact -> 0
        else -> throw Exception("Unsupported View type")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> PhoneViewHolder(parent.inflate(R.layout.slr_item_phone_contact))
            1 -> CategoryViewHolder(parent.inflate(R.layout.slr_item_category_view))
            else -> throw Exception("Unsupported View type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem can return null for a paging placeholder, and then the holder is left unbound.
        getItem(position)?.let {
            when (holder) {
                is InvitePhoneAdapter.PhoneViewHolder -> holder.bind(it as PhoneContact)
                is CategoryViewHolder -> holder.bind(it as Category)
            }
        }
    }

    /**
     * Contact ids shown as already invited; the button state comes from this set at bind time.
     */
    var invitedContacts: Set<Int> = setOf<Int>()
        set(value) {
            field = value

            // For each id in the new set, the current snapshot is scanned and every matching
            // PhoneContact row is redrawn. For example, with the set {5, 9} and contact 9 at index
            // 3, only notifyItemChanged(3) fires.
            value.forEach { changedContact ->
                val list = snapshot()
                list.forEach {
                    if (it is PhoneContact && it.contactId == changedContact) {
                        notifyItemChanged(list.indexOf(it))
                    }
                }
            }
        }

    inner class PhoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = SlrItemPhoneContactBinding.bind(itemView)

        fun bind(contact: PhoneContact) {
            binding.apply {
                slPhoneContactInviteBtn.setOnClickListener {
                    listener(contact)
                }

                slPhoneContactNameTV.setText(contact.name)

                // The set is read at bind time, so a row shows the value current when it was last
                // bound.
                val invited = this@InvitePhoneAdapter.invitedContacts.contains(contact.contactId)

                slPhoneContactInviteBtn.apply {
                    isSelected = invited
                    setText(
                            when (invited) {
                                true -> R.string.slr_invited
                                false -> R.string.slr_invite
                            }
                    )
                    isChecked = invited
                }

                slPhoneContactIV.run {
                    loadUserAvatar(contact.photoUri, contact.name)
                    visible()
                }

            }
        }
    }

    companion object {
        private val contactsDiffCallback = object : DiffUtil.ItemCallback<AnyListItem>() {
            // Any two items of the same class count as the same item, so areContentsTheSame
            // decides whether a row is rebound. Two Category items always compare as different
            // contents and are rebound on each diff.
            override fun areItemsTheSame(oldItem: AnyListItem, newItem: AnyListItem) = oldItem is PhoneContact && newItem is PhoneContact ||
                    oldItem is TinodeContact && newItem is TinodeContact ||
                    oldItem is Category && newItem is Category

            override fun areContentsTheSame(oldItem: AnyListItem, newItem: AnyListItem): Boolean {
                return when {
                    oldItem is TinodeContact && newItem is TinodeContact -> oldItem == newItem
                    oldItem is PhoneContact && newItem is PhoneContact -> oldItem == newItem
                    else -> false
                }
            }

        }
    }
}
