package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.R

/**
 * The invite success screen's content for a watch party that has ended: the ended icon
 * ([centralIV]), the inviting user's avatar and message, the wave to that user, and the open-chat
 * and close buttons.
 */
class InviteWatchPartyWasEndedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.slr_view_invite_watch_party_was_ended, this, true)
    }

    val centralIV: ImageView = findViewById(R.id.slCentralIV)
    val userIconView: ImageView = findViewById(R.id.slUserIconView)
    val userMessageView: TextView = findViewById(R.id.slrUserMessageView)
    val waveBtn: View = findViewById(R.id.slrWaveBtn)
    val openChatBtn: View = findViewById(R.id.slrOpenChatBtn)
    val closeButton: View = findViewById(R.id.slrCloseButton)

    /** The message names the inviting user when the invite carries one. */
    fun setUserMessageViewText(userName: String?) {
        userMessageView.text = if (userName.isNullOrEmpty()) {
            context.getString(R.string.slr_invite_watch_party_ended_no_name)
        } else {
            context.getString(R.string.slr_invite_watch_party_ended, userName)
        }
    }
}
