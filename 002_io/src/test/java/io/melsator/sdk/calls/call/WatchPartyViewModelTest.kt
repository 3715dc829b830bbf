/*
 * Logs a user in through the rig's auth repository, using the code the backend recorded for the
 * phone, and names that user. It then builds a second user, `bob`, and a Koin container holding
 * one session plugin and one session manager. The view model is wired by hand from the same
 * session, manager and dispatchers the SDK sees. Each test drives `init` and waits on the view
 * model's state, the backend's topic or collected view events. Teardown cancels the collecting
 * scope, closes both users and the rig, and empties MelsaTor's static `koin` field.
 */
package io.melsator.sdk.calls.call

import android.Manifest
import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.common.mvvm.basemodels.BaseError
import io.melsator.common.session.WatchPartySessionManager
import io.melsator.common.session.WatchPartySessionPlugin
import io.melsator.common.session.WatchPartySessionProvider
import io.melsator.common.tooltips.ViewTooltipSession
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.calls.ended.EndedWatchPartyViewModel
import io.melsator.sdk.repository.watchparty.WatchPartyRepoImpl
import io.melsator.sdk.social.OtherUser
import io.melsator.sdk.social.SocialTestRig
import io.melsator.sdk.social.awaitOnMain
import io.melsator.sdk.social.doingNothing
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import io.melsator.sdk.watchparty.MelsaTorWatchParty
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The watch party screen's view model on the stand-in backend, chat and video: a party with a
 * sponsor shows the sponsorship first, then loads (creating) and goes live once the video session
 * connects; a party at its capacity refuses the next joiner with its message, the party ends on
 * this device and the refused user holds no place in it. The ended screen names the owner from the
 * user's parties.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPartyViewModelTest {

    private lateinit var rig: SocialTestRig
    private lateinit var bob: OtherUser
    private lateinit var useCase: WatchPartyUseCase
    private lateinit var viewModel: WatchPartyViewModel
    /**
     * A SupervisorJob keeps one failing collector from cancelling the scope's other children. On
     * Dispatchers.IO, collecting view events never blocks the main looper that awaitOnMain drives.
     * tearDown cancels this scope before anything else is closed.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun setUp() {
        rig = SocialTestRig()
        runBlocking {
            // A login session must be generated first, so that the backend has a code to hand back
            // through `lastCode`. If none was recorded, `!!` throws and setUp fails; `getOrThrow`
            // turns every failed step into a failed setUp as well.
            rig.authRepo.generateLoginSession(PHONE).getOrThrow()
            rig.authRepo.login(PHONE, rig.backend.social.lastCode(PHONE)!!).getOrThrow()
            rig.authRepo.updateUserName("Alice").getOrThrow()
        }
        rig.backend.store.videoApiKey = "video-key"
        // The second user, created with their own token and name, is the one whose parties are
        // joined and whose chat id is invited below.
        bob = OtherUser(rig.backend, "bob-token").apply { setName("Bob") }

        val manager = WatchPartySessionManager()
        val plugin = WatchPartySessionPlugin(rig.session, rig.grpcService, rig.dispatchers)
        // The container holds only these two singletons. The `manager` resolved from it is the
        // very instance passed to the view model below, so SDK lookups and the view model share
        // one manager.
        MelsaTor.koin = koinApplication { modules(module { single { plugin }; single { manager } }) }.koin
        MelsaTorWatchParty.initSdk(rig.context)
        // Robolectric's application denies runtime permissions until they are granted on its
        // shadow. Granting the audio permission here means checks made by the code under test see
        // it as held.
        shadowOf(rig.context as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO)

        // The use case reads and writes parties through the rig's chat client and session. The
        // view model and the session provider share this one instance.
        useCase = WatchPartyUseCase(WatchPartyRepoImpl(rig.tinode, rig.session), rig.dispatchers)
        val provider = WatchPartySessionProvider(
            rig.session,
            useCase,
            NetworkConnectionUseCase(rig.dispatchers, rig.context),
            doingNothing(),
            rig.dispatchers,
        )
        viewModel = WatchPartyViewModel(
            rig.context,
            rig.session,
            manager,
            provider,
            useCase,
            doingNothing(),
            ViewTooltipSession(rig.context, rig.dispatchers),
            rig.dispatchers,
        )
        // The callback passed here answers `true` whenever it is asked.
        viewModel.setWpUIOpened { true }
    }

    @After
    fun tearDown() {
        // The scope is cancelled first, so the view-event collector stops before the users and the
        // rig it observes are closed.
        scope.cancel()
        bob.close()
        rig.close()
        // MelsaTor is process-wide: leave it uninitialized for the next test class.
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun sponsoredPartyGoesFromSponsorshipOverCreatingToLive() {
        // With a sponsor URL on the session, `init` starts in `Sponsorship` carrying exactly this
        // URL. Only `sponsorshipShown()` moves the state on.
        rig.session.currentSponsorAdUrl = "http://localhost/sponsor.png"
        val party = runBlocking { useCase.createWatchParty(listOf(bob.chatUserId)).getOrThrow() }

        // `isCreating = true` is why the status after the sponsorship is `Loading` of type
        // CREATING, as asserted two steps below.
        viewModel.init(party.chatId, canVideo = false, isCreating = true)
        assertEquals(Status.Sponsorship("http://localhost/sponsor.png"), viewModel.currentState.status)

        viewModel.sponsorshipShown()
        assertEquals(Status.Loading(Status.Loading.Type.CREATING), viewModel.currentState.status)

        // awaitOnMain waits until its block returns non-null. `takeIf` yields null until the
        // status is `Live`, and the local contact appears only after that.
        awaitOnMain { viewModel.currentState.takeIf { it.status == Status.Live } }
        awaitOnMain { viewModel.currentState.contacts.firstOrNull { it.isLocal } }
    }

    @Test
    fun fullPartyIsRefusedWithItsMessage() {
        // With no sponsor URL, `init` goes straight to joining, with no sponsorship step.
        rig.session.currentSponsorAdUrl = null
        // Bob's party, at its capacity with Bob alone: Alice is its next joiner.
        val party = bob.subscribe("new", """{"fn":"Bob's party","tags":["wp"]}""")
        // Capacity 1 is set after `bob`'s subscription, so `bob` alone fills the party and the
        // logged-in user is one too many.
        rig.backend.store.partyCapacity = 1
        // A synchronized list, because the collector appends on an IO thread while the test reads
        // on the main thread.
        val events = Collections.synchronizedList(mutableListOf<Any>())
        // The collector is launched before `init`, so events emitted while joining are already
        // being gathered.
        scope.launch { viewModel.viewEvents.collect { events += it } }

        viewModel.init(party, canVideo = false, isCreating = false)

        // The party screen's controller shows it (its toast): BaseErrorEvent with the text.
        val full = BaseErrorEvent(BaseError(rig.context.getString(R.string.slr_party_full)))
        // Iterating a synchronized list needs its lock, hence `synchronized(events)` around
        // `firstOrNull`. The match uses `equals` against an event built from the same string
        // resource.
        awaitOnMain { synchronized(events) { events.firstOrNull { it == full } } }
        awaitOnMain { viewModel.currentState.takeIf { !it.isActive } }
        // Once refused and inactive, the status must not be `Live`.
        assertFalse(viewModel.currentState.status == Status.Live)
    }

    @Test
    fun aUserRefusedAsFullHoldsNoPlaceInTheParty() {
        rig.session.currentSponsorAdUrl = null
        val party = bob.subscribe("new", """{"fn":"Bob's party","tags":["wp"]}""")
        rig.backend.store.partyCapacity = 1

        viewModel.init(party, canVideo = false, isCreating = false)
        // The view model has to reach an inactive state first. Only then is the backend topic
        // checked for the logged-in user's tinode id.
        awaitOnMain { viewModel.currentState.takeIf { !it.isActive } }

        // Alice leaves the topic she joined: she is none of the party's people.
        awaitOnMain { rig.backend.social.topic(party)?.takeIf { rig.session.tinodeUserId !in it.members } }
    }

    @Test
    fun endedScreenNamesAnOwnerWhoIsNoContactFromTheParty() {
        // The party is created with `bob` invited; its result is dropped, since the ended screen
        // finds it from `bob`'s id.
        runBlocking { useCase.createWatchParty(listOf(bob.chatUserId)).getOrThrow() }
        val ended = EndedWatchPartyViewModel(useCase, rig.tinodeContactRepo, rig.dispatchers)

        // `ownerName` must resolve to `bob`'s name even though `bob` is no contact of the user.
        ended.init(bob.chatUserId)

        awaitOnMain { ended.currentState.ownerName?.takeIf { it == "Bob" } }
    }

    private companion object {
        const val PHONE = "+14155550191"
    }
}
