/*
 * Stand-in for the Twitter Kit's TweetMediaView (com.twitter.sdk.android.tweetui, not served by Maven
 * Central), the area of a tweet's photos that the SDK's tweet layout (tw__tweet) places. It is a
 * FrameLayout that shows the images it is given side by side, sharing its width equally.
 */
package com.twitter.sdk.android.tweetui.internal

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

class TweetMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val row = LinearLayout(context).also {
        it.orientation = LinearLayout.HORIZONTAL
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Replaces the shown photos with [images]. */
    fun setImages(images: List<Drawable>) {
        row.removeAllViews()
        images.forEach { image ->
            row.addView(
                ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setImageDrawable(image)
                },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            )
        }
    }
}
