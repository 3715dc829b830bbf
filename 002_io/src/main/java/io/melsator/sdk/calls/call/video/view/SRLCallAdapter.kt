/*
 * Feeds a RecyclerView of call participants, with one CallContactController per item. Each holder
 * inflates slr_item_call_view and finds its SRLCallView. In bind, the holder subscribes to the
 * controller's status, video, talking and release LiveData using the adapter's lifecycle owner,
 * then pushes the controller's current state into the view. The add, set, remove and clear methods
 * change itemsList and send the matching notify call, which keeps positions in step with the list.
 * The SRLCallView is released when a holder is recycled or detached from the window.
 */
package io.melsator.sdk.calls.call.video.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.video.vm.CallContactController
import kotlinx.android.extensions.LayoutContainer

internal class SRLCallAdapter(private val lco: LifecycleOwner) :
    RecyclerView.Adapter<SRLCallAdapter.CallViewHolder>() {
    /**
     * Indexed by adapter position. Its size also decides item height in inflateItemView.
     */
    val itemsList = mutableListOf<CallContactController>()

    inner class CallViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(inflateItemView(parent)), LayoutContainer,
        CallContactViewController {
        override val containerView: View = itemView

        // Resolved on first use, once the item view already exists.
        override val slCallView: SRLCallView by lazy {
            containerView.findViewById<SRLCallView>(R.id.slCallView)
        }

        fun bind(contactVM: CallContactController) {
            // removeObservers(lco) drops every observer this owner has on each LiveData, so
            // rebinding the same controller does not stack duplicate observers.
            contactVM.statusLD.removeObservers(lco)
            contactVM.isVideoEnabled.removeObservers(lco)
            contactVM.isTalking.removeObservers(lco)
            contactVM.releaseVideo.removeObservers(lco)
            // Status changes are applied 100 ms later on the item view's message queue rather than
            // at once.
            contactVM.statusLD.observe(lco, { status ->
                containerView.postDelayed({ updateStatus(status) }, 100L)
            })
            contactVM.isVideoEnabled.observe(lco, { state ->
                state.getContentIfNotHandled()?.let {
                    showVideo(it, contactVM.source)
                }
            })
            contactVM.isTalking.observe(lco, { state ->
                state.getContentIfNotHandled()?.let {
                    showTalking(it)
                }
            })
            contactVM.releaseVideo.observe(lco, {
                it.getContentIfNotHandled()?.let { value ->
                    if (value) {
                        slCallView.release()
                    }
                }
            })
            // Pushes the current values so the item is correct before any LiveData emits.
            showVideo(contactVM.isShowVideo, contactVM.source)
            // Status is applied twice: immediately on the next line, and again after 100 ms.
            containerView.postDelayed({ updateStatus(contactVM.status) }, 100L)
            updateStatus(contactVM.status)
            setContactInfo(contactVM.tinodeContact)
        }
    }

    private fun inflateItemView(parent: ViewGroup): View {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.slr_item_call_view, parent, false)
        // With more than two participants each item takes half of the parent's height
        if (itemsList.size > 2) {
            // Checked only at inflation. For example, with three items and a 1200 px parent the
            // item gets height 600, while holders inflated earlier keep their layout height.
            val layoutParams = itemView.layoutParams
            layoutParams.height = parent.height / 2
            itemView.layoutParams = layoutParams
        }
        return itemView
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallViewHolder {
        return CallViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    fun addData(position: Int, item: CallContactController) {
        itemsList.add(position, item)
        notifyItemInserted(position)
    }

    fun setData(newItems: List<CallContactController>) {
        itemsList.clear()
        itemsList.addAll(newItems)
        notifyDataSetChanged()
    }

    fun removeAt(position: Int): CallContactController? {
        // Out-of-range positions such as -1 or size return null and send no notification.
        return if (position >= 0 && position < itemsList.size) {
            val item = itemsList.removeAt(position)
            notifyItemRemoved(position)
            item
        } else {
            null
        }
    }

    fun remove(item: CallContactController): Boolean {
        // Returns false and notifies nothing when the item is absent.
        val remove = itemsList.remove(item)
        if (remove) {
            notifyDataSetChanged()
        }
        return remove
    }

    fun clear() {
        itemsList.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): CallContactController? {
        return itemsList.getOrNull(position)
    }

    override fun onBindViewHolder(holder: CallViewHolder, position: Int) {
        // Binds by the holder's adapterPosition instead of the position argument.
        holder.bind(itemsList[holder.adapterPosition])
        // The holder is marked not recyclable after every bind.
        holder.isRecyclable = false
    }

    override fun onViewRecycled(holder: CallViewHolder) {
        // Looks up the controller by the holder's adapter position, so its observers can be
        // detached before the view is released.
        val contact = itemsList[holder.adapterPosition]
        contact.statusLD.removeObservers(lco)
        contact.isVideoEnabled.removeObservers(lco)
        contact.isTalking.removeObservers(lco)
        holder.slCallView.release()
    }

    override fun onViewDetachedFromWindow(holder: CallViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.slCallView.release()
    }
}
