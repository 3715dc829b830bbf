/*
 * Stand-in for io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView (Stream Chat UI
 * components; their client is not served): the box that holds a channel's avatar image.
 */
package io.getstream.chat.android.ui.widgets.avatar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ChannelAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
