/*
 * Drives the SDK's main screen under Robolectric against sdk.backend, signed in as ann, while
 * OtherUser instances such as bob act as other people on the same backend. Each test first waits
 * until the Tinode "me" topic is subscribed, because contacts, chats and counters only reach ann
 * after that. Then the other users subscribe, publish or invite, and awaitOnMain polls until the
 * screen, a repository flow or the backend account reflects it. JUnit builds the fields anew for
 * each test, so every test gets its own sdk, MainScreen and scope, and tearDown closes them. Tests
 * that change the organization's overlays swap in a new MelsaTorFragment so the menu is read
 * again.
 */
package io.melsator.sdk.main

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.melsator.sdkSettings.settings.Overlay
import com.melsator.sdkSettings.settings.StreamSettings
import com.melsator.users.auth.AuthGrpc
import io.melsator.backend.SocialStore
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.views.whoswatchingview.WhosWatchingView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.main.menu.MenuView
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.social.OtherUser
import io.melsator.sdk.social.awaitOnMain
import io.melsator.sdk.usecases.WatchPartyUseCase
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * What a login does on the main screen: the user's contacts online show in who's watching (one who
 * opens a one-to-one topic with the user after the login as well), the push token reaches the
 * backend (a new one after a rejected one too), a party the user joins by its link shows its
 * title and members, back from a chat made by "New chat" goes to the chats, not the invite, a
 * sign-in over the signed-in user gives the chat and the push token to the new user, the user
 * after a logout gets none of the previous user's chats or parties, and the contacts online and the
 * messages of others show as counts on the main screen until the chats list is opened, a watch
 * party's chat messages not among them; showing as online again counts the contacts online anew;
 * in portrait a friend who just arrived leaves the long menu's first icon to the finger.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenLoginTest {

    /**
     * Field initializers run in order, so everything here, including ann's sign-in, is done before
     * MainScreen is built from this sdk.
     */
    private val sdk = SdkOnStandInBackend().apply {
        // Camera and microphone permissions are granted on the application up front.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        backend.store.videoApiKey = "video-key"
        // A single Messaging overlay, so the menu has exactly one chat item, which chatItem()
        // picks with single.
        backend.social.organization = SocialStore.Organization("org-1", "Org", "", streamSettings = StreamSettings.newBuilder()
            .addOverlays(Overlay.newBuilder().setType("Messaging")).build())
        // Blocks until ann is signed in, so sdk.session.user and tinodeUserId are set when the
        // tests read them.
        runBlocking { MelsaTor.authorizationBypass("host", "ann") }
    }
    /**
     * Subscribing bob to ann's Tinode user id makes him her contact, and close() takes him
     * offline.
     */
    private val bob = OtherUser(sdk.backend, "bob").apply { setName("Bob") }
    private val screen = MainScreen(sdk)
    /**
     * Runs flow collectors that must outlive one awaitOnMain call. tearDown cancels it so they
     * stop with the test.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun tearDown() {
        scope.cancel()
        bob.close()
        screen.close()
    }

    @Test
    fun contactsOnlineShowThePushTokenIsSentAndAPartyJoinedByLinkShowsItsMembers() {
        // A contact who opens the one-to-one topic once the user's "me" is attached.
        awaitOnMain { sdk.koin.get<TinodeService>().isSubscribed("me").takeIf { it } }
        // Afterwards ann's Tinode user id is bob's one-to-one topic with her.
        bob.subscribe(sdk.session.tinodeUserId!!)
        screen.navigator.navigate(SdkOverlayUIType.WhosWatching, null)
        // texts() flattens every TextView under the fragment's view, so this waits until some row
        // reads exactly "Bob".
        awaitOnMain { texts(screen.fragment.requireView()).firstOrNull { it == "Bob" } }

        MelsaTor.uploadDeviceFCMToken("fcm-1")
        val me = sdk.session.user!!.id
        // Polls the backend account rather than the request log, so the token must actually be
        // stored on ann's account.
        awaitOnMain { sdk.backend.social.account(me)?.pushToken?.takeIf { it == "fcm-1" } }
        // A token the backend rejects doesn't hold back the next one.
        val sent = sdk.backend.store.requests(AuthGrpc.getSetPushTokenMethod()).size
        // A token of one space, which the backend rejects.
        MelsaTor.uploadDeviceFCMToken(" ")
        awaitOnMain { sdk.backend.store.requests(AuthGrpc.getSetPushTokenMethod()).takeIf { it.size > sent } }
        Thread.sleep(500)
        MelsaTor.uploadDeviceFCMToken("fcm-2")
        // fcm-2 must still land after the rejection, replacing fcm-1.
        awaitOnMain { sdk.backend.social.account(me)?.pushToken?.takeIf { it == "fcm-2" } }

        // Creates a new topic whose "fn" is the title the party info must show. The returned name
        // serves as the party id.
        val party = bob.subscribe("new", """{"fn":"Bob's party","tags":["wp"]}""")
        bob.invite(party, sdk.session.tinodeUserId!!)
        // Synchronized because the collector appends on an IO thread while awaitOnMain reads on
        // the main thread.
        val infos = Collections.synchronizedList(mutableListOf<io.melsator.sdk.model.calls.WatchPartyInfo>())
        // Collection starts before the deep link is handled, so no emission after it is missed.
        scope.launch { sdk.koin.get<WatchPartyUseCase>().observeWatchPartyInfo(party).collect { infos += it } }
        screen.fragment.handleDeepLink(SLRDeepLink(NavigationUtils.buildWatchPartyDeepLink(party), SLRDeepLink.Payload.WatchParty()))
        // Takes the latest emission only once Bob is among its members. Earlier emissions may lack
        // him.
        val info = awaitOnMain { infos.lastOrNull()?.takeIf { it.members.any { member -> member.name == "Bob" } } }
        assertEquals("Bob's party", info.title)
    }

    @Test
    fun aSignInOverTheSignedInUserGivesTheChatAndThePushTokenToTheNewUser() {
        awaitOnMain { sdk.koin.get<TinodeService>().isSubscribed("me").takeIf { it } }
        MelsaTor.uploadDeviceFCMToken("fcm-1")
        awaitOnMain { sdk.backend.social.account(sdk.session.user!!.id)?.pushToken?.takeIf { it == "fcm-1" } }

        // A second sign-in with no logout in between. sdk.session now holds nora.
        runBlocking { MelsaTor.authorizationBypass("host", "nora") }
        val nora = sdk.session.user!!.id
        // No token upload follows: the fcm-1 token already sent must reach nora's account by
        // itself.
        awaitOnMain { sdk.backend.social.account(nora)?.pushToken?.takeIf { it == "fcm-1" } }
        // sdk.session.tinodeUserId is now nora's, so bob becomes her contact.
        bob.subscribe(sdk.session.tinodeUserId!!)
        // Calls first() on each poll so every check reads a fresh snapshot of the chats, until one
        // has bob's chatUserId.
        awaitOnMain { runBlocking { sdk.koin.get<MessagingRepo>().getChats().first() }.firstOrNull { it.chatId == bob.chatUserId } }
    }

    @Test
    fun theNextUserAfterLogoutGetsNoneOfThePreviousUsersChatsOrParties() {
        val tinode = sdk.koin.get<TinodeService>()
        awaitOnMain { tinode.isSubscribed("me").takeIf { it } }
        // Captured before logout, since the session's id changes with the next user.
        val previous = sdk.session.tinodeUserId!!
        bob.subscribe(previous)
        bob.publish(previous, "Hi Ann")
        val party = bob.subscribe("new", """{"fn":"Bob's party","tags":["wp"]}""")
        bob.invite(party, previous)
        val chats = sdk.koin.get<MessagingRepo>().getChats()
        // Waits until the party is subscribed and ann has chats, so the empty list after logout
        // shows they were cleared, not that they never loaded.
        awaitOnMain { tinode.isSubscribed(party).takeIf { it && runBlocking { chats.first() }.isNotEmpty() } }

        runBlocking { MelsaTor.logout() }
        // Logout counts as done once the Tinode connection reports disconnected.
        awaitOnMain { tinode.isConnected.value.takeIf { !it } }
        runBlocking { MelsaTor.useAnonymousAuth() }
        awaitOnMain { tinode.isSubscribed("me").takeIf { it } }
        // The new user's chat sync has had its time.
        val synced = System.currentTimeMillis() + 1000
        // Each poll returns null until a second has passed on the clock.
        awaitOnMain { Unit.takeIf { System.currentTimeMillis() > synced } }

        // The same flow obtained while ann was signed in must now yield no chats.
        assertEquals(emptyList<Any>(), runBlocking { chats.first() })
        // The anonymous user must not have inherited ann's membership in the party topic.
        assertFalse(sdk.session.tinodeUserId in sdk.backend.social.topic(party)!!.members)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun backFromAChatMadeByNewChatGoesToTheChatsNotTheInviteScreen() {
        awaitOnMain { sdk.koin.get<TinodeService>().isSubscribed("me").takeIf { it } }
        bob.subscribe(sdk.session.tinodeUserId!!)
        screen.navigator.navigate(SdkOverlayUIType.Messaging, null)
        // The "New chat" button of the chats list.
        awaitOnMain { screen.fragment.view?.findViewById<View>(R.id.chatsCreateFab) }.performClick()
        // Waits for the invite list to show Bob, then clicks his row, which is the parent of the
        // name view.
        awaitOnMain { screen.fragment.view?.findViewById<View>(R.id.slMessagingInviteRV)?.takeIf { "Bob" in texts(it) } }
            .findViewById<View>(R.id.messagingInviteName).let { it.parent as View }.performClick()
        screen.fragment.requireView().findViewById<View>(R.id.slInviteStartChatBtn).performClick()
        // Starting the chat must land on the chat screen before back is pressed.
        awaitOnMain { screen.navController().currentDestination?.takeIf { it.id == R.id.fragmentMessagingChat } }

        screen.navigator.popBackStack()
        // Lets the pop settle on the main looper before the destination is read.
        screen.idle()

        // Back lands on the chats list, so the invite screen is no longer on the back stack.
        assertEquals(R.id.fragmentChats, screen.navController().currentDestination?.id)
    }

    @Test
    fun aContactComingOnlineIsAnnouncedOnWhosWatchingUntilItHasBeenOpened() {
        awaitOnMain { sdk.koin.get<TinodeService>().isSubscribed("me").takeIf { it } }
        // Bob, online already, becomes a contact: that is no arrival.
        bob.subscribe(sdk.session.tinodeUserId!!)
        // Each first() below reads a fresh snapshot of the contacts.
        val contacts = sdk.koin.get<TinodeContactRepo>().getAllTinodeContacts()
        awaitOnMain { runBlocking { contacts.first() }.firstOrNull { it.chatName == "Bob" && it.online } }
        bob.close()
        // Bob going offline also must not raise the badge checked below.
        awaitOnMain { runBlocking { contacts.first() }.firstOrNull { it.chatName == "Bob" && !it.online } }
        val button = screen.fragment.requireView().findViewById<View>(R.id.slWhosWatchingBtn)
        val badge = button.findViewById<TextView>(R.id.slWhosWatchingNewCounter)
        // Runs pending main-thread work so the visibility read below is current.
        screen.idle()
        assertEquals(View.GONE, badge.visibility)

        // Bob, a contact, comes online on another device.
        OtherUser(sdk.backend, "bob").use {
            // A second OtherUser named bob signs in, which ann sees as Bob arriving. The use block
            // closes it at its end.
            awaitOnMain { button.findViewById<View>(R.id.slArrivingContactsRV).takeIf { "Bob is here" in texts(it) } }
            // takeIf hides a badge that isn't shown, so the text becomes "null" and the assertion
            // fails.
            assertEquals("1", badge.takeIf { it.isShown }?.text.toString())

            // Opening who's watching is what clears the arrival count.
            button.performClick()
            awaitOnMain { screen.navController().currentDestination?.takeIf { it.id == R.id.fragmentWhosWatching } }
            screen.navigator.popBackStack()
            // Waits until the button is shown again and its badge is gone.
            awaitOnMain { badge.takeIf { button.isShown && it.visibility == View.GONE } }
        }
    }

    @Test
    fun withTheFriendsAlertOffAContactComingOnlineIsCountedButNotAnnounced() {
        awaitOnMain { sdk.koin.get<TinodeService>().isSubscribed("me").takeIf { it } }
        bob.subscribe(sdk.session.tinodeUserId!!)
        val whosWatching = screen.fragment.requireView().findViewById<WhosWatchingView>(R.id.slWhosWatchingBtn)
        // whosWatching.count tracks contacts online: 1 with bob connected, 0 after close().
        awaitOnMain { whosWatching.takeIf { it.count == 1 } }
        bob.close()
        awaitOnMain { whosWatching.takeIf { it.count == 0 } }
        // Turns the friends alert off. getOrThrow fails the test if the setting wasn't saved.
        runBlocking { sdk.koin.get<SdkSettingsRepo>().setFriendsNotifySound(false) }.getOrThrow()

        OtherUser(sdk.backend, "bob").use {
            val badge = whosWatching.findViewById<TextView>(R.id.slWhosWatchingNewCounter)
            // The arrival still counts and shows on the badge, even with the alert off.
            awaitOnMain { badge.takeIf { whosWatching.count == 1 && it.isShown } }
            screen.idle()
            // Idle first, so a pending announcement would have been drawn before this check.
            assertFalse("Bob is here" in texts(whosWatching))
        }
    }

    /** Bob and Carol, the user's contacts, come online: gives Carol and the who's-watching view that counts them. */
    private fun bobAndCarolOnline(): Pair<OtherUser, WhosWatchingView> {
        awaitOnMain { sdk.koin.get<TinodeService>().isSubscribed("me").takeIf { it } }
        val me = sdk.session.tinodeUserId!!
        val carol = OtherUser(sdk.backend, "carol")
        bob.subscribe(me)
        carol.subscribe(me)
        val whosWatching = screen.fragment.requireView().findViewById<WhosWatchingView>(R.id.slWhosWatchingBtn)
        // Both contacts online before returning. Callers rely on a count of 2.
        awaitOnMain { whosWatching.takeIf { it.count == 2 } }
        return carol to whosWatching
    }

    @Test
    fun showingAsOnlineAgainBringsBackTheCountOfContactsOnlineWithoutAnnouncingThem() {
        val (carol, whosWatching) = bobAndCarolOnline()

        // Profile -> Status: "Show me online" off, then on again.
        screen.navigator.navigate(SdkOverlayUIType.Profile, null)
        awaitOnMain { screen.fragment.view?.findViewById<View>(R.id.profileStatusButton) }.performClick()
        // Waits for the "Show me online" switch and requires it to start on.
        val switch = awaitOnMain { screen.fragment.view?.findViewById<CompoundButton>(R.id.slSettingSwitch)?.takeIf { it.isChecked } }
        switch.performClick()
        // Hiding ann's presence drops the count to 0.
        awaitOnMain { whosWatching.takeIf { it.count == 0 } }
        switch.performClick()
        // Showing her as online again counts both contacts anew.
        awaitOnMain { whosWatching.takeIf { it.count == 2 } }
        screen.idle()
        // The recount raises no new-arrivals badge.
        assertEquals(View.GONE, whosWatching.findViewById<View>(R.id.slWhosWatchingNewCounter).visibility)
        carol.close()
        // The count still follows live presence after the toggle: carol leaving gives 1.
        awaitOnMain { whosWatching.takeIf { it.count == 1 } }
    }

    @Test
    fun contactsOnlineAndMessagesOfOthersShowOnTheMainScreenUntilTheChatsListIsOpened() {
        val (carol, whosWatching) = bobAndCarolOnline()
        val me = sdk.session.tinodeUserId!!
        val view = screen.fragment.requireView()
        carol.close()
        // Only bob is online now, so the counter checks below concern messages, not a second
        // contact.
        awaitOnMain { whosWatching.takeIf { it.count == 1 } }

        // Three messages from bob to ann in their one-to-one topic.
        repeat(3) { bob.publish(me, "Hi $it") }
        val launchBadge = view.findViewById<View>(R.id.slStreamBtnBadge)
        // The menu's single Messaging item in the view model state. !! and single fail if overlays
        // is null or has no Messaging item.
        fun chatItem() = screen.viewModel.currentState.overlays!!.single { it.overlay.type == SdkOverlayUIType.Messaging }
        // Both the launch button's badge and the chat item's counter must reach 3.
        awaitOnMain { launchBadge.takeIf { it.isVisible && chatItem().counter == 3 } }
        view.findViewById<View>(R.id.slStreamBtn).performClick()
        screen.idle()
        // The organization has only the Messaging overlay, so the first row is the chat item.
        val chatRow = view.findViewById<MenuView>(R.id.slMenuView).menuList.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(chatRow.findViewById<View>(R.id.slMenuSubitemIconBadge).isVisible)
        chatRow.findViewById<View>(R.id.slItemView).performClick()
        // Opening the chats list clears both the launch badge and the counter to 0.
        awaitOnMain { launchBadge.takeIf { !it.isVisible && chatItem().counter == 0 } }
    }

    @Test
    fun aWatchPartysChatMessagesAreNotCountedAsNewMessages() {
        val tinode = sdk.koin.get<TinodeService>()
        val repo = sdk.koin.get<MessagingRepo>()
        awaitOnMain { tinode.isSubscribed("me").takeIf { it } }
        val me = sdk.session.tinodeUserId!!
        bob.subscribe(me)
        val party = bob.subscribe("new", """{"fn":"Bob's party","tags":["wp"]}""")
        bob.invite(party, me)
        // Waits until ann is in the party and bob's one-to-one chat exists, so both messages below
        // reach chats already loaded.
        awaitOnMain { tinode.isSubscribed(party).takeIf { it && runBlocking { repo.getChat(bob.chatUserId).first() } != null } }

        // The party message is sent first, then the one-to-one message.
        bob.publish(party, "In the party")
        bob.publish(me, "One to one")
        // The one-to-one message comes after the party's, and is counted before the chat shows it.
        awaitOnMain { runBlocking { repo.getChat(bob.chatUserId).first() }?.lastMessage?.takeIf { it.text == "One to one" } }
        // Only the one-to-one message counts; the party's message adds nothing.
        assertEquals(1, runBlocking { repo.newMessagesCount().first() })
    }

    @Test
    fun messagesOfOthersLeaveTheLaunchButtonWithoutABadgeWhenTheMenuHasNoChat() {
        // The organization's menu now holds only Watch party, so it has no chat item.
        sdk.backend.social.organization = SocialStore.Organization("org-1", "Org", "", streamSettings = StreamSettings.newBuilder()
            .addOverlays(Overlay.newBuilder().setType("WatchParty")).build())
        // The main screen opened again reads the organization's menu then: Watch party only.
        val fragment = MelsaTorFragment()
        // commitNow attaches the new fragment at once, so its view and view model exist before the
        // waits below.
        screen.fragment.parentFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        awaitOnMain { sdk.koin.get<TinodeService>().isSubscribed("me").takeIf { it } }
        val me = sdk.session.tinodeUserId!!
        bob.subscribe(me)
        // Waits for bob to be counted online and for the menu to hold Watch party alone.
        awaitOnMain { fragment.viewModel.currentState.takeIf { state ->
            state.counters.onlineContactsCount == 1 && state.overlays?.map { it.overlay.type } == listOf(SdkOverlayUIType.WatchParty)
        } }
        repeat(3) { bob.publish(me, "Hi $it") }
        // The three messages still count in totalCounters.
        awaitOnMain { fragment.viewModel.currentState.takeIf { it.counters.totalCounters == 3 } }
        screen.idle()
        // With no chat item in the menu, the launch button shows no badge despite the count of 3.
        assertFalse(fragment.requireView().findViewById<View>(R.id.slStreamBtnBadge).isVisible)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inPortraitAFingerOnTheFirstIconOfALongMenuOpensThatItemWhileAFriendWhoJustArrivedWidensWhosWatchingOverIt() {
        // Seven overlays, each at its index, so Watch party sits at position 0 and the menu is
        // longer than the portrait screen.
        sdk.backend.social.organization = SocialStore.Organization("org-1", "Org", "", streamSettings = StreamSettings.newBuilder()
            .addAllOverlays(listOf("WatchParty", "Messaging", "Statistics", "Twitter", "Leaderboard", "Betting", "WhosWatching")
                .mapIndexed { i, type -> Overlay.newBuilder().setType(type).setPosition(i).build() }).build())
        val fragment = MelsaTorFragment()
        screen.fragment.parentFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        awaitOnMain { sdk.koin.get<TinodeService>().isSubscribed("me").takeIf { it } }
        bob.subscribe(sdk.session.tinodeUserId!!)
        val view = fragment.requireView()
        val whosWatching = view.findViewById<WhosWatchingView>(R.id.slWhosWatchingBtn)
        // Bob's first connection and close() must leave the count back at 0 before his return
        // below counts as an arrival.
        awaitOnMain { whosWatching.takeIf { it.count == 1 } }
        bob.close()
        awaitOnMain { whosWatching.takeIf { it.count == 0 } }

        // Bob comes online again: his row above the pill widens the who's-watching view over the menu's first icon.
        OtherUser(sdk.backend, "bob").use {
            awaitOnMain { whosWatching.takeIf { "Bob is here" in texts(it) } }
            view.findViewById<View>(R.id.slStreamBtn).performClick()
            // Runs main-thread work posted up to 300 ms ahead, so the opened menu is in place
            // before its icon is measured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // The first row's icon, which is Watch party's.
            val icon = view.findViewById<MenuView>(R.id.slMenuView).menuList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.slItemView)
            val xy = IntArray(2).also { icon.getLocationInWindow(it) }
            // The icon's centre in window coordinates.
            val (x, y) = xy[0] + icon.width / 2f to xy[1] + icon.height / 2f
            // The tap goes through the root view at that point rather than clicking the icon, so
            // whatever lies on top there receives it.
            tap(view.rootView, x, y)
            // Destinations opened from the menu live in the home nav host inside the fragment.
            val nav = (fragment.childFragmentManager.findFragmentById(R.id.slHomeNavHostFragment) as NavHostFragment).navController
            // The first destination other than home must be Watch party's, so the tap reached the
            // icon, not the widened who's-watching view.
            assertEquals(R.id.fragmentWatchPartyRecent, awaitOnMain { nav.currentDestination?.takeIf { it.id != R.id.fragmentHome } }.id)
        }
    }

    /**
     * Depth-first over children in order. A TextView gives its own text, views with no text give
     * nothing, and an empty group gives an empty list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
