/*
 * Keeps its own copy of the urls, which setItems replaces as a whole. Each page is a bare
 * ImageView made in code that fills the pager, and binding a page only passes its url to Coil's
 * load.
 */
package io.melsator.sdk.twitter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.load

/**
 * Pages of a tweet's photos, one full-size image a page, loaded from their urls.
 */
internal class TweetPhotoAdapter : RecyclerView.Adapter<TweetPhotoAdapter.PhotoHolder>() {

    private val items = mutableListOf<String>()

    fun setItems(urls: List<String>) {
        items.clear()
        items.addAll(urls)
        // Every call redraws all pages, so TweetPhotoDialogFragment sets the items before it picks
        // the current page.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder =
        PhotoHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
        })

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        holder.image.load(items[position])
    }

    override fun getItemCount(): Int = items.size

    class PhotoHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
