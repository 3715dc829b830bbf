/*
 * Renders the chat's RecyclerView adapters off screen under the chat theme and checks what their
 * rows show. groupChatRows runs messages through MessagingAdapter in group mode, idles the main
 * looper and lays the list out at a fixed size, so that the rows exist as children. The
 * participant dropdown is checked as a bare adapter and also as a MessagingParticipantsFragment
 * under a parent fragment. In the second case its rows follow the ChatViewModel state set on that
 * parent.
 */
package io.melsator.sdk.messaging

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.R
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.messaging.chat.ChatViewModel
import io.melsator.sdk.messaging.chat.MessagingAdapter
import io.melsator.sdk.messaging.chat.MessagingParticipantsAdapter
import io.melsator.sdk.messaging.chat.MessagingParticipantsFragment
import io.melsator.sdk.messaging.chat.Participant
import io.melsator.sdk.messaging.chat.Mode
import io.melsator.sdk.messaging.chat.toPagedList
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.tinodecontact.TinodeContact
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A chat's list shows the messages of both sides in their bubbles, the author named in a group. */
@RunWith(RobolectricTestRunner::class)
class ChatRowsTest {

    @Test
    fun messagesOfBothSidesShowInBubbles() {
        val bob = TinodeContact(chatUserId = "usr2", chatName = "Bob")
        // Child order follows the submitted order, so rows[0] is usr1's own message and rows[1] is
        // Bob's.
        val rows = groupChatRows(
            ChatMessage(id = "2", seq = 2, senderUserId = "usr1", text = "Hello Bob", date = Date()),
            ChatMessage(id = "1", seq = 1, senderUserId = "usr2", text = "Hi, it's Bob", date = Date(), sender = bob),
        )
        assertEquals(listOf("Hello Bob", "Hi, it's Bob"), rows.map { it.findViewById<TextView>(R.id.chatMessageContent).text.toString() })
        // Both the user's own bubble and the other side's bubble must have a background.
        rows.forEach { assertNotNull(it.findViewById<View>(R.id.chatMessageContainer).background) }
        // In group mode the other side's row names its author.
        assertEquals("Bob", rows[1].findViewById<TextView>(R.id.chatMessageAuthorName).text.toString())
    }

    @Test
    fun aGroupMessageFromAnyMemberShowsItsAuthorNameInThePalettesColour() {
        // "polygenelubricants".hashCode() is Int.MIN_VALUE, which abs() leaves negative.
        val member = TinodeContact(chatUserId = "usr2", chatName = "polygenelubricants")
        val rows = groupChatRows(
            ChatMessage(id = "1", seq = 1, senderUserId = "usr2", text = "Hi all", date = Date(), sender = member),
        )

        val author = rows[0].findViewById<TextView>(R.id.chatMessageAuthorName)
        assertEquals("polygenelubricants", author.text.toString())
        // Despite that hash, the name still shows in one exact palette colour.
        assertEquals(0xFF9B59B6.toInt(), author.currentTextColor)
    }

    /** The rows of a group chat's list, as user usr1 sees them, laid out on a 1080x1920 screen. */
    private fun groupChatRows(vararg messages: ChatMessage): List<View> {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.MelsaTorSDK_ChatTheme)
        // Messages whose sender is usr1 count as the viewer's own; the click lambda does nothing.
        val adapter = MessagingAdapter("usr1") {}.apply { mode = Mode.Group }
        val list = RecyclerView(context).apply {
            // With reverseLayout set, the first item sits at the bottom of the list.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
            this.adapter = adapter
        }
        // Adding the list to a parent gives it layout params before it is measured.
        FrameLayout(context).addView(list)
        adapter.submitList(messages.toList().toPagedList())
        // Idling runs the work the submission posted on the main looper before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Only laid-out children are returned; at 1920 px tall, the few rows all fit.
        return (0 until list.childCount).map { list.getChildAt(it) }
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
        // The name starts at or after the avatar's right edge and begins above its bottom, so both
        // share a row, and the chat button comes after the name.
        assertTrue(name.left >= avatar.right && name.top < avatar.bottom && chat.left >= name.right)
        // A row under three avatar heights tall rules out the name or buttons wrapping onto extra
        // lines.
        assertTrue(row.height < 3 * avatar.height)
    }

    @Test
    fun theDropdownsRowsShowCallButtonsOnceTheGroupCallButtonShows() = SdkOnStandInBackend().use {
        val chatScreen = Fragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(chatScreen, "chat").commitNow()
        val dropdown = MessagingParticipantsFragment()
        chatScreen.childFragmentManager.beginTransaction().add(dropdown, "dropdown").commitNow()
        // The ViewModel is scoped to the parent fragment, which is where the dropdown is expected
        // to read its state.
        val viewModel = ViewModelProvider(chatScreen)[ChatViewModel::class.java]
        // The chat comes first with no members yet, then its members turn the group call button on.
        val chat = Chat(chatId = "grp1", name = "Friends")
        viewModel.updateState { copy(topic = chat) }
        shadowOf(Looper.getMainLooper()).idle()
        // The same Chat is changed in place and passed again with showWpButton set, so only the
        // second update carries both the member and the flag.
        chat.participants = listOf(TinodeContact(chatUserId = "usr2", chatName = "Bob"))
        viewModel.updateState { copy(topic = chat, showWpButton = true) }
        shadowOf(Looper.getMainLooper()).idle()

        val rows = dropdown.requireView().findViewById<RecyclerView>(R.id.chatDropdownPeopleList).adapter as MessagingParticipantsAdapter
        // One member gives one row, whose showCall must be true once the flag is on.
        assertEquals(listOf(true), (0 until rows.itemCount).map { rows.getItem(it).showCall })
    }
}
