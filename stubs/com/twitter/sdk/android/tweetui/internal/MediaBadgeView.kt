/*
 * Stand-in for the Twitter Kit's MediaBadgeView (com.twitter.sdk.android.tweetui, not served by Maven
 * Central), the badge over a tweet's media that the SDK's tweet layout (tw__tweet) places. It is a
 * FrameLayout holding one label, which shows the badge text while there is one.
 */
package com.twitter.sdk.android.tweetui.internal

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class MediaBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val label = TextView(context).also {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.BOTTOM))
    }

    /** The badge text (e.g. a video's length or "GIF"); empty or null hides the badge. */
    var text: CharSequence?
        get() = label.text
        set(value) {
            label.text = value
            visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }
}
