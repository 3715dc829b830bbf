package io.melsator.sdk.social

import io.melsator.sdk.messaging.displayName
import io.melsator.sdk.model.messaging.ChatType
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.repository.messaging.MessagingRepoImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The chats list as a start reads it from the user's topic list (which carries no messages and no
 * members): each chat gets its last message and members, also a message that comes later, and a
 * group without a name of its own is named by its other members.
 */
@RunWith(RobolectricTestRunner::class)
class ChatsListTest {

    private val rig = SocialTestRig()
    private val others = mutableListOf<OtherUser>()

    @After
    fun tearDown() {
        others.forEach { it.close() }
        rig.close()
    }

    @Test
    fun chatsShowTheirLastMessageAndAnUnnamedGroupItsMembers() {
        runBlocking {
            rig.authRepo.generateLoginSession(PHONE).getOrThrow()
            rig.authRepo.login(PHONE, rig.backend.social.lastCode(PHONE)!!).getOrThrow()
        }
        val me = rig.session.tinodeUserId!!
        val (bob, carol) = listOf("Bob", "Carol").map { name -> OtherUser(rig.backend, "$name-token").apply { setName(name) }.also(others::add) }
        bob.subscribe(me)
        bob.publish(me, "Hi Alice")
        runBlocking { rig.messagingRepo.createChat(listOf(bob.chatUserId, carol.chatUserId), TopicType.CHAT).getOrThrow() }

        val list = MessagingRepoImpl(rig.tinode, rig.session, rig.dispatchers)
        runBlocking { rig.tinodeContactRepo.listenOnConnectTopics() }

        val chats = awaitOnMain {
            // A chat's members and its last message reach the repository through separate collectors,
            // so either may be there first.
            runBlocking { list.getChats().first() }.takeIf { chats ->
                chats.size == 2 && chats.all { it.participants.size > 1 } && chats.any { it.lastMessage != null }
            }
        }
        assertEquals("Hi Alice", chats.single { it.chatId == bob.chatUserId }.lastMessage?.text)
        assertEquals("Bob, Carol", chats.single { it.getChatType() == ChatType.Group }.displayName(me))

        // A later message in a chat the user is not attached to becomes its row's last message.
        bob.publish(me, "Still there?")
        awaitOnMain { runBlocking { list.getChats().first() }.singleOrNull { it.lastMessage?.text == "Still there?" } }
    }

    private companion object {
        const val PHONE = "+14155550126"
    }
}
