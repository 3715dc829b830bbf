/*
 * View helpers of the games screens and notifications: a theme colour with a fallback, an image
 * from a URL or from an SDK drawable of that name, rounded image corners, item decorations given
 * as a lambda, and whether a notification list is a single question card.
 */
package io.melsator.sdk.games.question.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import io.melsator.common.extensions.getDp
import io.melsator.sdk.model.notifications.Notification

/** The colour the theme sets for the attribute, or the fallback colour when the theme sets none. */
fun colorByAttribute(context: Context, @AttrRes attr: Int, @ColorRes defaultColor: Int): Int {
    val value = TypedValue()
    return if (context.theme.resolveAttribute(attr, value, true)) {
        if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    } else ContextCompat.getColor(context, defaultColor)
}

/**
 * Shows the image at the URL, or the SDK's drawable when the value names one (e.g. an icon set in
 * the games settings by name). A null or empty value clears the image.
 */
@SuppressLint("DiscouragedApi")
fun ImageView.loadOrResources(value: String?) {
    if (value.isNullOrEmpty()) {
        setImageDrawable(null)
        return
    }
    val resId = resources.getIdentifier(value, "drawable", context.packageName)
    if (resId != 0) setImageResource(resId) else load(value)
}

/** Rounds the image's corners by 8dp. */
fun ShapeableImageView.setRoundedCorners() {
    shapeAppearanceModel = shapeAppearanceModel.toBuilder()
        .setAllCorners(CornerFamily.ROUNDED, getDp(8f).toFloat())
        .build()
}

/** Adds an item decoration whose offsets the block sets. */
fun RecyclerView.addItemDecoration(
    block: (outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) -> Unit
) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            block(outRect, view, parent, state)
        }
    })
}

fun RecyclerView.clearItemDecorations() {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}

/** True when the list holds one notification and it is a question (poll, trivia, prediction). */
fun List<Notification>.hasSinglePredictionNotification(): Boolean =
    size == 1 && first().type.isQuestion
