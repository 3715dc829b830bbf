package io.melsator.common.recyclerview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.interfaces.CategoryData
import io.melsator.common.interfaces.ShareInviteListener
import io.melsator.sdk.model.invites.ShareInvite
import android.content.res.ColorStateList

/** The TextViews of a row in layout order (depth first). */
private fun View.textViews(): List<TextView> = when (this) {
    is TextView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    else -> emptyList()
}

/**
 * A section header row: its (first) text shows the category's title.
 */
class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(data: CategoryData) {
        itemView.textViews().firstOrNull()?.text = data.title
    }
}

/**
 * The "share an invite" row: the first text shows the title, the second the message (hidden when
 * there is none); set colors tint the card and the texts. A tap calls onShareInviteClick.
 */
class ShareInviteViewHolder(
    itemView: View,
    private val listener: ShareInviteListener?
) : RecyclerView.ViewHolder(itemView) {

    internal fun bind(data: ShareInvite) {
        val texts = itemView.textViews()
        texts.getOrNull(0)?.text = data.title
        texts.getOrNull(1)?.let { message ->
            if (data.message.isNullOrBlank()) {
                message.gone()
            } else {
                message.text = data.message
                message.visible()
            }
        }
        val context = itemView.context
        if (data.cardBg != 0) {
            ViewCompat.setBackgroundTintList(itemView, ColorStateList.valueOf(ContextCompat.getColor(context, data.cardBg)))
        }
        if (data.textColor != 0) {
            val color = ContextCompat.getColor(context, data.textColor)
            texts.forEach { it.setTextColor(color) }
        }
        itemView.setOnClickListener { listener?.onShareInviteClick() }
    }
}
