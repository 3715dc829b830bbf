/*
 * Stand-in for the Twitter Kit's TweetMediaView (com.twitter.sdk.android.tweetui, not served by Maven
 * Central), the area of a tweet's photos that the SDK's tweet layout (tw__tweet) places. No code
 * calls into it, so it is a plain FrameLayout holding what the layout puts in it.
 */
package com.twitter.sdk.android.tweetui.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class TweetMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
