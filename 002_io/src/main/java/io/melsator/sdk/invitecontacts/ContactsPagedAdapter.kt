/*
 * Shows phone contacts in a paged list, where each row has a name, an avatar and an invite button.
 * Tapping invite passes that row's contact to inviteListener and marks the button as invited
 * straight away. Each bind takes the button's invited state from invitedContacts. Assigning
 * invitedContacts redraws the loaded rows whose contact IDs appear in the new list.
 */
package io.melsator.sdk.invitecontacts

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.button.MaterialButton
import io.melsator.common.extensions.visible
import io.melsator.common.mvvm.pagination.GenericPagedListAdapter
import io.melsator.sdk.R
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.profile.loadUserAvatar

class ContactsPagedAdapter(private val inviteListener: (contact: PhoneContact) -> Unit) :
    GenericPagedListAdapter<PhoneContact>(contactsDiffCallback) {

    companion object {
        val contactsDiffCallback: DiffUtil.ItemCallback<PhoneContact> =
            object : DiffUtil.ItemCallback<PhoneContact>() {
                override fun areItemsTheSame(
                    oldItem: PhoneContact,
                    newItem: PhoneContact
                ): Boolean {
                    // Rows are matched by contactId, so a contact whose other fields change is
                    // treated as the same row with new content.
                    return oldItem.contactId == newItem.contactId
                }

                override fun areContentsTheSame(
                    oldItem: PhoneContact,
                    newItem: PhoneContact
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    var invitedContacts: List<Int> = listOf()
        set(value) {
            field = value
            // For each ID, the matching contact in the current list is found and its row redrawn.
            // IDs with no loaded contact are skipped, and a null currentList notifies nothing.
            value.forEach { contactId ->
                val items = currentList ?: return@forEach
                items.find { contact -> contact.contactId == contactId }?.also {
                    notifyItemChanged(items.indexOf(it))
                }
            }
        }

    override fun getViewHolder(
        view: View,
        viewType: Int
    ): GenericViewHolder<PhoneContact> {
        return PhoneContactViewHolder(view)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.slr_item_phone_contact
    }

    inner class PhoneContactViewHolder(view: View) :
        GenericViewHolder<PhoneContact>(view) {

        init {
            view.findViewById<MaterialButton>(R.id.slPhoneContactInviteBtn).setOnClickListener {
                // If getItem returns null for this position, the listener is not called, but the
                // button below is still marked as invited.
                getItem(layoutPosition)?.apply { inviteListener(this) }
                // The invited look is set locally here without waiting for invitedContacts; the
                // next bind resets it from that list.
                it.isSelected = true
                (it as TextView).setText(R.string.slr_invited)
            }
        }

        override fun bind(contact: PhoneContact) {


            itemView.apply {
                findViewById<AppCompatTextView>(R.id.slPhoneContactNameTV).text = contact.name
                // Invited state comes from the adapter's invitedContacts, not from the contact
                // item, so a rebind replaces whatever the click handler set.
                val isInvited = invitedContacts.contains(contact.contactId)
                findViewById<MaterialButton>(R.id.slPhoneContactInviteBtn).apply {
                    isSelected = isInvited
                    setText(if (isInvited) R.string.slr_invited else R.string.slr_invite)
                    isChecked = isInvited
                }
                findViewById<AppCompatImageView>(R.id.slPhoneContactIV).apply {
                    loadUserAvatar(url = contact.photoUri, userName = contact.name)
                    visible()
                }


            }


        }
    }

}
