/*
 * Shows each contact as a row with an avatar, a name and chat and call buttons, and passes button
 * taps to callbacks set by the owner. Click handlers are set once per view holder. At tap time
 * they look up the contact by layoutPosition, so a recycled row reports the contact it shows now.
 */
package io.melsator.sdk.messaging

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import io.melsator.common.recyclerview.GenericAdapter

import io.melsator.common.extensions.loadBase64
import io.melsator.sdk.R
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.common.views.SLRAcronymDrawable as AcronymDrawable

import com.bumptech.glide.request.RequestOptions

class MessagingParticipantsAdapter : GenericAdapter<TinodeContact>() {
    @LayoutRes
    override fun getLayoutId(viewType: Int): Int = R.layout.sl_item_messaging_participant

    override fun getViewHolder(view: View, viewType: Int): GenericViewHolder<TinodeContact> {
        return ViewHolder(view)
    }

    /**
     * Both callbacks are nullable and called with ?., so a tap does nothing until a listener is
     * set. They are read at tap time, so a listener set later also works for rows already on
     * screen.
     */
    private var onCallClickListener: ((item: TinodeContact) -> Unit)? = null
    private var onChatClickListener: ((item: TinodeContact) -> Unit)? = null

    fun setOnCallClickListener(listener: (item: TinodeContact) -> Unit) {
        onCallClickListener = listener
    }

    fun setOnChatClickListener(listener: (item: TinodeContact) -> Unit) {
        onChatClickListener = listener
    }

    inner class ViewHolder(itemView: View) :
        GenericViewHolder<TinodeContact>(itemView) {

        /**
         * Set in init rather than bind so each holder registers its handlers only once, however
         * often it is rebound.
         */
        init {
            itemView.findViewById<ImageButton>(R.id.messagingParticipantChatFab)
                .setOnClickListener { onChatClickListener?.invoke(getItem(layoutPosition)) }
            itemView.findViewById<ImageButton>(R.id.messagingParticipantCallFab)
                .setOnClickListener { onCallClickListener?.invoke(getItem(layoutPosition)) }
        }

        override fun bind(data: TinodeContact) {
            with (itemView) {
                // If the avatar load fails, Glide shows an acronym drawable made from chatName
                // instead, using an empty string when chatName is null.
                findViewById<ImageView>(R.id.messagingParticipantAvatar).loadBase64(data.photoBase64) {
                    apply(RequestOptions.circleCropTransform())
                    error(AcronymDrawable(data.chatName ?: ""))
                }
                findViewById<TextView>(R.id.messagingParticipantName).text = data.chatName
            }
        }
    }
}
