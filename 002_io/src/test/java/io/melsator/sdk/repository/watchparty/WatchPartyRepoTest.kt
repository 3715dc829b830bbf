package io.melsator.sdk.repository.watchparty

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.calls.participants.NavigateToWatchParty
import io.melsator.sdk.calls.participants.WatchPartyParticipantsViewModel
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.social.OtherUser
import io.melsator.sdk.social.SocialTestRig
import io.melsator.sdk.social.awaitOnMain
import io.melsator.sdk.usecases.WatchPartyUseCase
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A watch party over the chat stand-in, through the SDK's watch-party use case and repository: the
 * party made with a friend lists both members, starts locked and opens when its owner unlocks it,
 * and who is on its call follows the JOINED_CALL / LEFT_CALL messages on the party's topic; the
 * participants screen starts or joins it accordingly.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPartyRepoTest {

    private lateinit var rig: SocialTestRig
    private lateinit var bob: OtherUser
    private lateinit var useCase: WatchPartyUseCase
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun setUp() {
        rig = SocialTestRig()
        runBlocking {
            rig.authRepo.generateLoginSession(PHONE).getOrThrow()
            rig.authRepo.login(PHONE, rig.backend.social.lastCode(PHONE)!!).getOrThrow()
            rig.authRepo.updateUserName("Alice").getOrThrow()
        }
        bob = OtherUser(rig.backend, "bob-token").apply { setName("Bob") }
        // The use case's flows run where they are collected (no hop to IO), so one collected here or
        // by the screen listens at once: the party's status notes come only while listened to.
        useCase = WatchPartyUseCase(WatchPartyRepoImpl(rig.tinode, rig.session), object : SLRCoroutineDispatcherProvider() {
            override val io = Dispatchers.Unconfined
        })
    }

    @After
    fun tearDown() {
        scope.cancel()
        bob.close()
        rig.close()
    }

    @Test
    fun newPartyListsItsMembersAndOpensWhenUnlocked() {
        val party = runBlocking { useCase.createWatchParty(listOf(bob.chatUserId)).getOrThrow() }
        val infos = collect { useCase.observeWatchPartyInfo(party.chatId) }

        val locked = awaitOnMain { infos.lastOrNull()?.takeIf { it.members.size == 2 } }
        assertTrue(locked.isLocked)
        assertEquals(setOf(rig.session.tinodeUserId, bob.chatUserId), locked.members.map { it.chatUserId }.toSet())
        val parties = collect { useCase.observeWatchParties() }
        awaitOnMain { parties.lastOrNull()?.firstOrNull { it.data.chatId == party.chatId } }

        runBlocking { useCase.setWatchPartyLocked(party.chatId, isLocked = false).getOrThrow() }

        awaitOnMain { infos.lastOrNull()?.takeIf { !it.isLocked } }
    }

    @Test
    fun callStatusFollowsJoinedAndLeftMessages() {
        val party = runBlocking { useCase.createWatchParty(listOf(bob.chatUserId)).getOrThrow() }
        val statuses = collect { useCase.observeWatchPartyStatus(party.chatId) }
        val me = rig.session.tinodeUserId!!

        runBlocking { useCase.sendOnCallStatus(party.chatId, isOnCall = true).getOrThrow() }
        awaitOnMain { statuses.lastOrNull()?.takeIf { it.statusOf(me) == ParticipantStatus.Active } }

        runBlocking { useCase.sendOnCallStatus(party.chatId, isOnCall = false).getOrThrow() }
        awaitOnMain { statuses.lastOrNull()?.takeIf { it.statusOf(me) == ParticipantStatus.Online } }
    }

    /**
     * The participants screen: the user is listed in the party; its button starts the party while
     * nobody is on its call and joins it once someone is.
     */
    @Test
    fun participantsScreenStartsAnIdlePartyAndJoinsARunningOne() {
        val party = runBlocking { useCase.createWatchParty(listOf(bob.chatUserId)).getOrThrow() }
        val viewModel = WatchPartyParticipantsViewModel(useCase, rig.session, rig.dispatchers)
        val events = collect { viewModel.viewEvents }

        viewModel.init(party.chatId)
        val idle = awaitOnMain { viewModel.currentState.takeIf { !it.isLoading && it.onlineParticipants.isNotEmpty() } }
        assertTrue(idle.onlineParticipants.any { it.contact.chatUserId == rig.session.tinodeUserId })
        assertTrue(!idle.isActive)
        viewModel.onActionClicked()
        assertEquals(NavigateToWatchParty(party.chatId, isCreating = true), awaitOnMain { events.lastOrNull() })

        runBlocking { useCase.sendOnCallStatus(party.chatId, isOnCall = true).getOrThrow() }
        awaitOnMain { viewModel.currentState.takeIf { it.isActive } }
        viewModel.onActionClicked()
        assertEquals(NavigateToWatchParty(party.chatId, isCreating = false), awaitOnMain { events.getOrNull(1) })
    }

    private fun WatchPartyStatus.statusOf(chatUserId: String) =
        participantStatuses.firstOrNull { it.userId == chatUserId }?.status

    private fun <T> collect(flow: () -> Flow<T>): List<T> {
        val values = Collections.synchronizedList(mutableListOf<T>())
        scope.launch(start = CoroutineStart.UNDISPATCHED) { flow().collect { values += it } }
        return values
    }

    private companion object {
        const val PHONE = "+14155550190"
    }
}
