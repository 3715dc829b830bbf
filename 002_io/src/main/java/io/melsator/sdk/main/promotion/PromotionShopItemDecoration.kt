package io.melsator.sdk.main.promotion

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp

/**
 * Spaces the promotion shop's size items of its horizontal list: every item but the first keeps
 * a gap from the one before it.
 */
internal class PromotionShopItemDecoration(
    private val spacing: Int = 8f.dp,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position > 0) spacing else 0
    }
}
