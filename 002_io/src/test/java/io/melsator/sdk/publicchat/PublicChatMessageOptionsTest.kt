/*
 * Checks the long-press options that PublicChatMessageOptionItemFactory builds for one message by
 * Bob. All three tests build the options through the same helper, with the same capabilities and
 * style, and vary only the current user: a user who has muted Bob, a user who has not, and Bob
 * himself. The mute toggle shows up as a CustomAction whose extra properties carry a mute_toggle
 * flag.
 */
package io.melsator.sdk.publicchat

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Mute
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.CustomAction
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.chat.android.ui.feature.messages.list.options.message.DefaultMessageOptionItemsFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The long-press options of a public chat message: the mute toggle for the author and when the
 * defaults are dropped.
 */
@RunWith(RobolectricTestRunner::class)
class PublicChatMessageOptionsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = PublicChatMessageOptionItemFactory(context)
    private val bob = User(id = "bob", name = "Bob")
    /**
     * Bob is the author of the message in every test.
     */
    private val message = Message(id = "m1", cid = "messaging:lobby", text = "hi", user = bob)

    /**
     * Only the current user changes between tests; not in a thread, with the default member
     * capabilities.
     */
    private fun options(currentUser: User?) = factory.createMessageOptionItems(
        message, currentUser, isInThread = false,
        ownCapabilities = DefaultMessageOptionItemsFactory.MEMBER_CAPABILITIES, style = MessageListViewStyle()
    )

    @Test
    fun mutedAuthorGetsOnlyTheUnmuteToggle() {
        // Alice's mutes list has Bob as its target, so for her the author is muted.
        val alice = User(id = "alice", mutes = listOf(Mute(user = User(id = "alice"), target = bob)))

        val items = options(alice)

        assertEquals(1, items.size)
        assertEquals(context.getString(io.melsator.sdk.R.string.slr_chat_unmute), items[0].optionText)
        // The flag carries the author's current mute state: true here, false in the next test.
        assertEquals(mapOf("mute_toggle" to true), (items[0].messageAction as CustomAction).extraProperties)
    }

    @Test
    fun otherAuthorKeepsTheDefaultsAndGetsTheMuteToggleLast() {
        // A user with no mutes keeps the default options, and the toggle comes after them.
        val items = options(User(id = "alice"))

        assertTrue(items.size > 1)
        val toggle = items.last().messageAction as CustomAction
        assertEquals(mapOf("mute_toggle" to false), toggle.extraProperties)
    }

    @Test
    fun ownMessageHasNoMuteToggle() {
        // The current user is the author, so no CustomAction at all is expected.
        val items = options(bob)

        assertTrue(items.none { it.messageAction is CustomAction })
    }
}
