/*
 * Keeps an ordered list of call participant controllers and shows each one in a RecyclerView row
 * that holds a CallContactView. Every mutation method changes itemsList first and then sends the
 * matching RecyclerView notification, so the rows follow the list. Binding a row clears the
 * controller's earlier observers for the lifecycle owner lco, subscribes again to its status,
 * video, talking and release LiveData, and forwards each value to the row's view. Recycling and
 * detaching a row release its video renderer.
 */
package io.melsator.sdk.calls.call.video.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.video.model.CallContactController
import kotlinx.android.extensions.LayoutContainer

class CallContactAdapter(
    private val lco: LifecycleOwner
) : RecyclerView.Adapter<CallContactAdapter.CallViewHolder>() {

    /**
     * Backing store for the rows, and the only source getItemCount and binding read from.
     */
    val itemsList = mutableListOf<CallContactController>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = CallViewHolder(parent)

    override fun getItemCount() = itemsList.size

    /**
     * Position must lie in 0..size, otherwise add throws IndexOutOfBoundsException before any
     * notification is sent.
     */
    fun addData(position: Int, item: CallContactController) {
        itemsList.add(position, item)
        notifyItemInserted(position)
    }

    fun setData(newItems: List<CallContactController>) {
        itemsList.clear()
        itemsList.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * An out-of-range index returns null and sends no notification, e.g. removeAt(3) on a
     * three-item list.
     */
    fun removeAt(position: Int): CallContactController? {
        var item: CallContactController? = null

        if (position >= 0 && position < itemsList.size) {
            item = itemsList.removeAt(position)
            notifyItemRemoved(position)
        }

        return item
    }

    /**
     * Matches by equals and removes only the first match; because the index is not looked up, it
     * refreshes the whole list.
     */
    fun remove(item: CallContactController): Boolean {
        val result = itemsList.remove(item)
        if (result) {
            notifyDataSetChanged()
        }
        return result
    }

    fun clear() {
        itemsList.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): CallContactController? {
        return itemsList.getOrNull(position)
    }

    /**
     * The row is bound from holder.adapterPosition, and isRecyclable = false keeps RecyclerView
     * from reusing this holder for another item.
     */
    override fun onBindViewHolder(holder: CallViewHolder, position: Int) {
        holder.bind(itemsList[holder.adapterPosition])
        holder.isRecyclable = false
    }

    override fun onViewRecycled(holder: CallViewHolder) {
        // Drops the status, video and talking observers registered with lco for the item at the
        // holder's current position.
        with(itemsList[holder.adapterPosition]) {
            statusLD.removeObservers(lco)
            isVideoEnabled().removeObservers(lco)
            isTalking().removeObservers(lco)
        }

        holder.slCallContactView.release()
    }

    override fun onViewDetachedFromWindow(holder: CallViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops rendering into this row's surface once it leaves the window.
        holder.slCallContactView.release()
    }

    inner class CallViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.slr_item_call_contact_view, parent, false).apply {
                // With more than two participants each item takes half of the parent's height
                if (itemsList.size > 2) {
                    // Height is fixed when the holder is created, e.g. a 1200 px parent holding 3
                    // items gives 600 px rows; later size changes do not resize existing rows.
                    layoutParams = layoutParams.apply { height = parent.height / 2 }
                }
            }
        ), LayoutContainer {

        override val containerView: View
        get() = itemView

        // The lookup runs on first access and is then cached for the holder's life.
        val slCallContactView by lazy {
            itemView.findViewById<CallContactView>(R.id.slCallContactView)
        }

        // Removing this owner's observers first stops repeated binds of the same controller from
        // stacking duplicate callbacks.
        fun bind(contactVM: CallContactController) {

            contactVM.run {
                statusLD.removeObservers(lco)
                isVideoEnabled().removeObservers(lco)
                isTalking().removeObservers(lco)
                releaseVideo.removeObservers(lco)

                statusLD.observe(lco, Observer {
                    // Each status change reaches the view 100 ms later, not at once.
                    itemView.postDelayed({
                        slCallContactView.updateStatus(it)
                    }, 100)
                })

                isVideoEnabled().observe(lco, Observer {
                    // Acts only when getContentIfNotHandled yields a non-null value.
                    it.getContentIfNotHandled()?.let {
                        slCallContactView.showVideo(it, source)
                    }
                })

                isTalking().observe(lco, Observer {
                    it.getContentIfNotHandled()?.let {
                        slCallContactView.showTalking(it)
                    }
                })


                releaseVideo.observe(lco, Observer {
                    it.getContentIfNotHandled()?.let {
                        if (it) {
                            slCallContactView.release()
                        }
                    }
                })
            }

            // Applies the current state directly, so the row is correct before any LiveData emits.
            slCallContactView.showVideo(contactVM.isShowVideo(), contactVM.source)

            // Status is set now and again after 100 ms, so the later call repeats the same
            // contactVM.status.
            itemView.postDelayed({
                slCallContactView.updateStatus(contactVM.status)
            }, 100)

            slCallContactView.updateStatus(contactVM.status)
            slCallContactView.setContactInfo(contactVM.tinodeContact)
        }
    }
}
