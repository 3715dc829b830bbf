/*
 * A tweet's photos inline: one photo filling the space, or up to four in a two-column grid. A tap
 * on a photo reports all the urls and the index of the tapped one (to open them full screen).
 */
package io.melsator.sdk.twitter.view

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import coil.load
import io.melsator.common.extensions.dp

internal class TweetPhotoView(
    private val hasSinglePhoto: Boolean,
    context: Context,
) : LinearLayout(context) {

    private var onPhotoClicked: ((urls: List<String>, index: Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
    }

    fun setOnPhotoClicked(block: (urls: List<String>, index: Int) -> Unit) {
        onPhotoClicked = block
    }

    fun setMedia(urls: List<String>) {
        removeAllViews()
        val shown = if (hasSinglePhoto) urls.take(1) else urls.take(MAX_PHOTOS)
        // Photos go into columns of at most two, side by side.
        shown.chunked(2).forEachIndexed { column, pair ->
            val columnView = LinearLayout(context).apply { orientation = VERTICAL }
            pair.forEachIndexed { row, url ->
                val index = column * 2 + row
                val image = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    load(url)
                    setOnClickListener { onPhotoClicked?.invoke(urls, index) }
                }
                columnView.addView(image, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f).apply {
                    if (row > 0) topMargin = 2f.dp
                })
            }
            addView(columnView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply {
                if (column > 0) marginStart = 2f.dp
            })
        }
    }

    private companion object {
        const val MAX_PHOTOS = 4
    }
}
