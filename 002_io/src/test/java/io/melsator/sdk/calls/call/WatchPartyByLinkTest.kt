package io.melsator.sdk.calls.call

import android.Manifest
import androidx.fragment.app.Fragment
import io.grpc.Status
import io.melsator.common.data.grpc.status
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.calls.ended.EndedWatchPartyFragment
import io.melsator.sdk.main.MainScreen
import io.melsator.sdk.social.OtherUser
import io.melsator.sdk.social.awaitOnMain
import io.melsator.sdk.usecases.WatchPartyUseCase
import io.melsator.sdk.watchparty.MelsaTorWatchParty
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A party the user joins by its link, on the main screen over the stand-in backend: the user joins
 * its topic, so its people see each other's names and the user's call status reaches it. When its
 * owner leaves its call, the party ends on this device too (the user's own call status keeps it no
 * longer) and the ended screen shows. The user has a place in the party, so one joining after them
 * finds a party at its capacity full. A party started from a one-to-one chat has that chat's peer.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPartyByLinkTest {

    private val sdk = SdkOnStandInBackend().apply {
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        backend.store.videoApiKey = "video-key"
        MelsaTorWatchParty.initSdk(context)
        runBlocking { MelsaTor.authorizationBypass("host", "ann") }
    }
    private val bob = OtherUser(sdk.backend, "bob").apply { setName("Bob") }
    private val screen = MainScreen(sdk)

    @After
    fun tearDown() {
        bob.close()
        screen.close()
    }

    @Test
    fun partyJoinedByLinkEndsWhenItsOwnerLeavesItsCall() {
        val party = bob.subscribe("new", """{"fn":"Bob's party","tags":["wp"]}""")
        bob.invite(party, sdk.session.tinodeUserId!!)
        bob.bypass(party, JOINED)

        screen.fragment.handleDeepLink(SLRDeepLink(NavigationUtils.buildWatchPartyDeepLink(party), SLRDeepLink.Payload.WatchParty()))
        // The user's own JOINED_CALL reaches the party once its call is live.
        awaitOwnCallStatus(party)
        bob.bypass(party, LEFT)

        awaitOnMain { fragments(screen.fragment).firstOrNull { it is EndedWatchPartyFragment } }
        assertNull(MelsaTor.activeWatchPartyIdState().value)
    }

    @Test
    fun aLinkJoinerJoinsThePartysTopic() {
        val party = bob.subscribe("new", """{"fn":"Bob's party","tags":["wp"]}""")

        screen.fragment.handleDeepLink(SLRDeepLink(NavigationUtils.buildWatchPartyDeepLink(party), SLRDeepLink.Payload.WatchParty()))

        // The topic takes the user's JOINED_CALL (only a member may publish), and the user sees
        // the party's title and its owner's name.
        awaitOwnCallStatus(party)
        val info = runBlocking { sdk.koin.get<WatchPartyUseCase>().observeWatchPartyInfo(party).first() }
        assertEquals("Bob's party", info.title)
        assertEquals("Bob", info.members.first { it.chatUserId == bob.chatUserId }.name)
    }

    @Test
    fun aPartyAtItsCapacityCountsWhoJoinedByItsLink() {
        sdk.backend.store.partyCapacity = 2
        val party = bob.subscribe("new", """{"fn":"Bob's party","tags":["wp"]}""")

        screen.fragment.handleDeepLink(SLRDeepLink(NavigationUtils.buildWatchPartyDeepLink(party), SLRDeepLink.Payload.WatchParty()))
        awaitOnMain { sdk.backend.store.videoTokens(party).firstOrNull() }
        val carol = OtherUser(sdk.backend, "carol")
        carol.subscribe(party)

        assertEquals(Status.Code.RESOURCE_EXHAUSTED, runCatching { carol.videoToken(party) }.exceptionOrNull()?.status?.code)
        carol.close()
    }

    @Test
    fun aPartyStartedFromAOneToOneChatHasItsPeer() {
        bob.subscribe(sdk.session.tinodeUserId!!)

        screen.viewModel.createWatchParty(bob.chatUserId)

        val party = awaitOnMain { MelsaTor.activeWatchPartyIdState().value }
        val info = runBlocking { sdk.koin.get<WatchPartyUseCase>().observeWatchPartyInfo(party).first() }
        assertEquals(setOf(sdk.session.tinodeUserId, bob.chatUserId), info.members.map { it.chatUserId }.toSet())
    }

    private fun awaitOwnCallStatus(party: String) =
        awaitOnMain { runCatching { sdk.backend.social.topic(party)!!.messages.toList() }.getOrNull()?.lastOrNull { it.from == sdk.session.tinodeUserId } }

    private fun fragments(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { fragments(it) }

    private companion object {
        const val JOINED = """{"type":"STATUS","payload":{"action":"JOINED_CALL"}}"""
        const val LEFT = """{"type":"STATUS","payload":{"action":"LEFT_CALL"}}"""
    }
}
