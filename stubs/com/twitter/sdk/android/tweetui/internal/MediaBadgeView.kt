/*
 * Stand-in for the Twitter Kit's MediaBadgeView (com.twitter.sdk.android.tweetui, not served by Maven
 * Central), the badge over a tweet's media that the SDK's tweet layout (tw__tweet) places. No code
 * calls into it, so it is a plain FrameLayout holding what the layout puts in it.
 */
package com.twitter.sdk.android.tweetui.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
