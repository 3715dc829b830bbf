/*
 * Stand-in for the Twitter Kit's AspectRatioFrameLayout (com.twitter.sdk.android.tweetui, not served
 * by Maven Central), which the SDK's tweet layout (tw__tweet) places around a tweet's media. It is a
 * FrameLayout whose height follows its measured width at a fixed 16:9 aspect ratio.
 */
package com.twitter.sdk.android.tweetui.internal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Width divided by height. */
    private val aspectRatio: Double = 16.0 / 9.0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val height = (width / aspectRatio).toInt()
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
    }
}
