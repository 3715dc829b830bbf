package io.melsator.sdk.messaging

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.R
import io.melsator.sdk.messaging.chat.MessagingAdapter
import io.melsator.sdk.messaging.chat.MessagingParticipantsAdapter
import io.melsator.sdk.messaging.chat.Participant
import io.melsator.sdk.messaging.chat.Mode
import io.melsator.sdk.messaging.chat.toPagedList
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.tinodecontact.TinodeContact
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A chat's list shows the messages of both sides in their bubbles, the author named in a group. */
@RunWith(RobolectricTestRunner::class)
class ChatRowsTest {

    @Test
    fun messagesOfBothSidesShowInBubbles() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.MelsaTorSDK_ChatTheme)
        val adapter = MessagingAdapter("usr1") {}.apply { mode = Mode.Group }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
            this.adapter = adapter
        }
        FrameLayout(context).addView(list)
        val bob = TinodeContact(chatUserId = "usr2", chatName = "Bob")
        adapter.submitList(listOf(
            ChatMessage(id = "2", seq = 2, senderUserId = "usr1", text = "Hello Bob", date = Date()),
            ChatMessage(id = "1", seq = 1, senderUserId = "usr2", text = "Hi, it's Bob", date = Date(), sender = bob),
        ).toPagedList())
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Hello Bob", "Hi, it's Bob"), rows.map { it.findViewById<TextView>(R.id.chatMessageContent).text.toString() })
        rows.forEach { assertNotNull(it.findViewById<View>(R.id.chatMessageContainer).background) }
        assertEquals("Bob", rows[1].findViewById<TextView>(R.id.chatMessageAuthorName).text.toString())
    }

    @Test
    fun aMemberOfTheDropdownShowsNameBesideAvatarAndButtonsAtTheEnd() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.MelsaTorSDK_ChatTheme)
        val adapter = MessagingParticipantsAdapter()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.setItems(listOf(Participant(TinodeContact(chatUserId = "usr2", chatName = "Bob"), showCall = true, showChat = true)))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val row = list.getChildAt(0)
        val avatar = row.findViewById<View>(R.id.messagingParticipantAvatar)
        val name = row.findViewById<TextView>(R.id.messagingParticipantName)
        val chat = row.findViewById<View>(R.id.messagingParticipantChatFab)
        assertEquals("Bob", name.text.toString())
        assertTrue(name.left >= avatar.right && name.top < avatar.bottom && chat.left >= name.right)
        assertTrue(row.height < 3 * avatar.height)
    }
}
