/*
 * Drives the invite success view model against the rig's backend, with the signed-in user and a
 * second user, Bob, built in setUp and closed in tearDown. The view model gets the rig's
 * repositories and session, two use cases that share one EventSessionProvider, and do-nothing
 * proxies for its other interface parameters. One test has Bob create a named group and checks
 * that init with an invite naming that group adds the user as a member and emits a navigation
 * event to it. The other sets the state by hand and checks that a wave is reported and reaches Bob
 * with the event's teams in its text.
 */
package io.melsator.sdk.social

import io.melsator.common.session.EventSessionProvider
import io.melsator.sdk.invite.success.InviteSuccessViewModel
import io.melsator.sdk.invite.success.NavigateToChat
import io.melsator.sdk.invite.success.WaveSent
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.model.messaging.HEAD_SUBTYPE
import io.melsator.sdk.model.messaging.WaveTemplate
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventTeam
import io.melsator.sdk.model.sports.EventTime
import io.melsator.sdk.usecases.ChatInviteUseCase
import io.melsator.sdk.usecases.InviteUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Accepting an invite to another user's group chat: the invite's group is joined and the chat
 * opens; a wave to the inviter reaches them.
 */
@RunWith(RobolectricTestRunner::class)
class InviteAcceptedTest {

    private lateinit var rig: SocialTestRig
    private lateinit var other: OtherUser
    private lateinit var viewModel: InviteSuccessViewModel

    @Before
    fun setUp() {
        // Each test gets its own rig, so its own backend and session.
        rig = SocialTestRig()
        // Asks for a code for PHONE, reads that code back from the backend's store and logs in
        // with it; getOrThrow fails setUp on any error.
        runBlocking {
            rig.authRepo.generateLoginSession(PHONE).getOrThrow()
            rig.authRepo.login(PHONE, rig.backend.social.lastCode(PHONE)!!).getOrThrow()
            rig.authRepo.updateUserName("Alice").getOrThrow()
        }
        other = OtherUser(rig.backend, "bob-token").apply { setName("Bob") }
        val events = EventSessionProvider(rig.dispatchers)
        viewModel = InviteSuccessViewModel(
            rig.sdkSettingsRepo,
            doingNothing(),
            ChatInviteUseCase(rig.messagingRepo, doingNothing(), events, rig.dispatchers),
            InviteUseCase(rig.sdkSettingsRepo, rig.session, events, rig.messagingRepo, rig.tinodeContactRepo, rig.dispatchers),
            rig.messagingRepo,
            rig.session,
            doingNothing(),
            rig.dispatchers,
            rig.context,
        )
    }

    @After
    fun tearDown() {
        // Bob is closed before the rig because his channel talks to the rig's backend.
        other.close()
        rig.close()
    }

    @Test
    fun inviteToAGroupChatJoinsItAndOpensTheChat() {
        // Subscribing to "new" with a card makes Bob create the group; the ctrl answer gives its
        // generated topic name.
        val group = other.subscribe("new", "{\"fn\":\"Movie night\"}")
        val me = rig.session.tinodeUserId!!
        // Checks that the user is not yet a member, so the check after init shows that init joined
        // the group.
        assertFalse(rig.backend.social.topic(group)!!.members.containsKey(me))

        viewModel.init(InviteData(groupId = group, user = InviteData.User(id = "bob", tinodeUserId = other.chatUserId, name = "Bob")))

        // Each poll takes one event off the channel without suspending; an event of another type
        // is dropped by the cast and polling goes on.
        val open = awaitOnMain { viewModel._viewEvents.tryReceive().getOrNull() as? NavigateToChat }
        assertEquals(group, open.chatId)
        assertFalse(open.isWatchParty)
        assertTrue(rig.backend.social.topic(group)!!.members.containsKey(me))
    }

    @Test
    fun aWaveToTheInviterNamesTheEventAndIsTold() {
        val me = rig.session.tinodeUserId!!
        // Bob attaches to the topic named by the user's id, so a wave published there reaches his
        // message loop.
        other.subscribe(me)
        val team = { name: String -> EventTeam(1, name, name, "", emptyList(), false) }
        val event = EventSummary(9, null, null, 0, 0, EventTime("", 0), team("Lions"), team("Bears"), EventStatus.Active, emptyList(), 4)
        // The state is set directly instead of through init, so no invite is accepted before the
        // wave.
        viewModel.updateState { copy(inviteData = InviteData(eventId = "9", user = InviteData.User(id = "bob", tinodeUserId = other.chatUserId, name = "Bob")), eventSummary = event) }

        // Traced through the assertion below: %1$s becomes the two team names joined by " vs "
        // ("Lions vs Bears"), and %2$s becomes the template's first argument ("App").
        viewModel.sendWave(WaveTemplate("App", "Join me watching %1\$s on %2\$s!"))

        assertEquals(WaveSent("Bob"), awaitOnMain { viewModel._viewEvents.tryReceive().getOrNull() as? WaveSent })
        val wave = other.nextData(me)
        // The content is a JSON string, hence the surrounding quotes.
        assertEquals("\"Join me watching Lions vs Bears on App!\"", wave.content.toStringUtf8())
        assertEquals("\"wave\"", wave.headMap[HEAD_SUBTYPE]?.toStringUtf8())
    }

    private companion object {
        const val PHONE = "+14155550125"
    }
}
