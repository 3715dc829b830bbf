/*
 * Logs a user in through the rig's auth repo, creates a second user, and opens a one-to-one chat
 * with it through ChatInviteUseCase before each case. The cases drive ChatViewModel, or
 * MessagingInviteViewModel built from the same repos. They wait on state with awaitOnMain and
 * check what the other user receives or what the backend's topic holds. Every OtherUser and the
 * rig are closed afterwards: the second user in tearDown, and any extra user at the end of its
 * case.
 */
package io.melsator.sdk.social

import io.melsator.common.session.EventSessionProvider
import io.melsator.sdk.messaging.chat.ChatViewModel
import io.melsator.sdk.messaging.chat.NavigateToMessagingChatEvent
import io.melsator.sdk.messaging.chat.NavigateToMessagingInvite
import io.melsator.sdk.messaging.invite.MessagingInviteViewModel
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.phonecontact.ContactsProvider
import io.melsator.sdk.repository.phonecontact.PhoneContactRepoImpl
import io.melsator.sdk.repository.watchparty.WatchPartyRepoImpl
import io.melsator.sdk.usecases.ChatInviteUseCase
import io.melsator.sdk.usecases.CreateChatType
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A one-to-one chat between the SDK's user and another user: a message sent from the chat screen
 * shows as sent and reaches the other user, whose answer shows in the chat. A watch party's call
 * status notes reach the party, not its chat. Adding someone to the chat opens a new chat holding
 * the user, the other user and the one added.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMessageTest {

    /**
     * Built fresh for every case in setUp.
     */
    private lateinit var rig: SocialTestRig
    private lateinit var other: OtherUser
    private lateinit var viewModel: ChatViewModel
    private lateinit var chatInviteUseCase: ChatInviteUseCase

    @Before
    fun setUp() {
        rig = SocialTestRig()
        runBlocking {
            // Requests a login code for this phone on the backend.
            rig.authRepo.generateLoginSession(PHONE).getOrThrow()
            // Logs in with the code the backend last issued for this phone.
            rig.authRepo.login(PHONE, rig.backend.social.lastCode(PHONE)!!).getOrThrow()
            // Gives the logged-in user a name.
            rig.authRepo.updateUserName("Alice").getOrThrow()
        }
        // Created after the login, against the same backend.
        other = OtherUser(rig.backend, "bob-token").apply { setName("Bob") }
        // Shared by the chat screen and the invite screen in the third case.
        chatInviteUseCase = ChatInviteUseCase(rig.messagingRepo, doingNothing(), EventSessionProvider(rig.dispatchers), rig.dispatchers)
        viewModel = ChatViewModel(
            rig.messagingRepo,
            rig.session,
            doingNothing(),
            chatInviteUseCase,
            NetworkConnectionUseCase(rig.dispatchers, rig.context),
            rig.dispatchers,
        )
        // The chat with the other user exists before each case opens it by that user's id.
        runBlocking { chatInviteUseCase.create(listOf(other.chatUserId), TopicType.CHAT).getOrThrow() }
    }

    @After
    fun tearDown() {
        other.close()
        rig.close()
    }

    @Test
    fun messageIsSentShownAndAnswered() {
        val me = rig.session.tinodeUserId!!
        // The other user subscribes to the topic with this user, so it receives what the screen
        // sends.
        other.subscribe(me)
        viewModel.init(other.chatUserId)
        // Waits for the topic to load before sending.
        awaitOnMain { viewModel.currentState.topic }

        viewModel.sendMessage("Hello Bob")

        // Waits until the local copy of the message reaches Success, not just pending.
        val sent = awaitOnMain {
            viewModel.currentState.messages.firstOrNull { it.text == "Hello Bob" && it.status == ChatMessageStatus.Success }
        }
        assertEquals(me, sent.senderUserId)
        // The message arrives as a JSON string value, hence the quotes around the text.
        assertEquals("\"Hello Bob\"", other.nextData(me).content.toStringUtf8())

        other.publish(me, "Hi Alice")

        val answer = awaitOnMain { viewModel.currentState.messages.firstOrNull { it.text == "Hi Alice" } }
        assertEquals(other.chatUserId, answer.senderUserId)
        // The newest message comes first.
        assertEquals(listOf("Hi Alice", "Hello Bob"), viewModel.currentState.messages.map { it.text })
    }

    @Test
    fun aPartysCallStatusReachesThePartyButNotItsChat() {
        // The other user creates a new group topic with a name and tags, and gets back its id.
        val party = other.subscribe("new", """{"fn":"Bob's party","tags":["wp"]}""")
        // Invites this user into that topic.
        other.invite(party, rig.session.tinodeUserId!!)
        // Synchronized, because the observer may append from another thread while the test reads.
        val notes = java.util.Collections.synchronizedList(mutableListOf<String?>())
        // Unconfined: the party's observer is listening once launch returns.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Listens only for BYPASS info notes on the party.
        scope.launch { WatchPartyRepoImpl(rig.tinode, rig.session).observeWatchPartyMessages(party, InfoWhat.BYPASS).collect { notes += it.content } }
        // Opens the party's chat view.
        viewModel.init(party)
        // Waits for the chat's topic before the note and the message are sent.
        awaitOnMain { viewModel.currentState.topic }

        // A call status note first, then an ordinary message.
        other.bypass(party, JOINED)
        other.publish(party, "Kick-off!")

        awaitOnMain { viewModel.currentState.messages.firstOrNull { it.text == "Kick-off!" } }
        // The chat lists the message alone, without the note.
        assertEquals(listOf("Kick-off!"), viewModel.currentState.messages.map { it.text })
        // The note reaches the party's observer with its content unchanged.
        assertEquals(JOINED, awaitOnMain { synchronized(notes) { notes.firstOrNull() } })
        // Stops the observer started above.
        scope.cancel()
    }

    @Test
    fun addingSomeoneToTheChatOpensAChatHoldingBoth() {
        // A third user, closed at the end of this case.
        val carol = OtherUser(rig.backend, "carol-token")
        viewModel.init(other.chatUserId)
        awaitOnMain { viewModel.currentState.topic }
        // Members -> Add people: the invite screen gets the chat's members as its preset contacts.
        viewModel.inviteToMessaging()
        // The first participants event carries the chat id and its current members.
        val addPeople = runBlocking { viewModel.getParticipantsViewEvents().first() } as NavigateToMessagingInvite
        val invite = MessagingInviteViewModel(
            doingNothing(),
            InviteContactsUseCase(rig.tinodeContactRepo, rig.session, PhoneContactRepoImpl(ContactsProvider(rig.context), rig.dispatchers)),
            InviteUseCase(rig.sdkSettingsRepo, rig.session, EventSessionProvider(rig.dispatchers), rig.messagingRepo, rig.tinodeContactRepo, rig.dispatchers),
            chatInviteUseCase,
            NetworkConnectionUseCase(rig.dispatchers, rig.context),
            rig.dispatchers,
        )
        // The invite screen starts with the chat's current members preset.
        invite.init(addPeople.chatId, addPeople.participants.orEmpty().toList(), CreateChatType.Messaging)
        // Selects the third user.
        invite.toggleSelection(TinodeContact(carol.chatUserId))

        // Submitting creates the new chat.
        invite.submit()

        // Each attempt waits at most 10 ms for an event. awaitOnMain repeats the attempt until one
        // arrives.
        val opened = awaitOnMain { runBlocking { withTimeoutOrNull(10) { invite.viewEvents.first() } } } as NavigateToMessagingChatEvent
        // Reads the members straight from the backend's topic.
        val members = rig.backend.social.topic(opened.chatId)!!.members.keys
        // The new chat holds this user, the other user and the one added.
        assertEquals(setOf(rig.session.tinodeUserId, other.chatUserId, carol.chatUserId), members)
        carol.close()
    }

    private companion object {
        const val PHONE = "+14155550124"
        /**
         * A STATUS payload with action JOINED_CALL. The party's observer must report this exact
         * string.
         */
        const val JOINED = """{"type":"STATUS","payload":{"action":"JOINED_CALL"}}"""
    }
}
