/*
 * Each test gets a new ExampleHost from setUp and closes it in tearDown, so each starts from a
 * freshly created activity that signed its user in at start, and ends with the SDK's container and
 * the backend torn down. A test drives the SDK through its public calls (handleDeepLink,
 * withMelsaTorUI, logout, authorizationBypass) or through its navigators. It then runs the main
 * looper with settle or advance before reading fragments, views or the backend. Screens that load
 * data find it only when the test has put it into host.backend before navigating there.
 */
package io.melsator.example

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.melsator.inplay.League
import com.melsator.inplay.Sport
import com.melsator.inplay.common.Competitor
import com.melsator.inplay.common.Game
import com.melsator.interactive.common.Question
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTor.withMelsaTorUI
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.betting.BettingFragmentArgs
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.model.notifications.NotificationType
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What the example host shows of the SDK's screens: its links open theirs, a chat's "Add people"
 * opens the invite (and Members opens on the first tap after coming back), "Sign in" after a logout
 * signs the user in (the host's auth handler) and opens the screen asked for, an error shows the
 * SDK's dialog, a question opened in the top overlay shows, also after the overlay closed, the
 * country picker shows its search bar, the betting screen's sport strip slides away while its games
 * scroll and the profile's name loses its error once saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
class ExampleHostScreensTest {

    /**
     * Closed after every test, which drops MelsaTor's Koin container and the backend, so one
     * test's sign-in or data never reaches the next.
     */
    private lateinit var host: ExampleHost

    @Before
    fun setUp() {
        host = ExampleHost()
    }

    @After
    fun tearDown() = host.close()

    /**
     * Looked up on every access by the tag the activity uses when it adds the fragment; the cast
     * fails the test at once when no such fragment is attached.
     */
    private val fragment get() = host.activity.supportFragmentManager.findFragmentByTag("MelsaTorFragment") as MelsaTorFragment

    /**
     * Builds the same kind of intent the SDK builds for its own links, routed to MAIN, and passes
     * it to handleDeepLink as the activity does in onNewIntent. settle lets the resulting
     * navigation finish before anything is read; a null payload gives a link with no notification
     * attached.
     */
    private fun open(link: Uri, payload: SLRDeepLink.Payload?) {
        MelsaTor.handleDeepLink(DeepLinkHandler.buildDeepLinkIntent(host.activity, DeepLinkRoute.MAIN, link, payload), host.activity)
        host.settle()
    }

    @Test
    fun theSdksChatLinkOpensTheChat() {
        // The payload marks the link as coming from a chat notification, with the group id inside
        // the link itself.
        open(NavigationUtils.buildChatDeepLink("grpTeam"), SLRDeepLink.Payload.Notification(NotificationType.Chat))

        // The chat opens inside the home overlay's NavHostFragment, a child of MelsaTorFragment,
        // so its back stack holds the destination and the chatId taken from the link.
        val overlay = fragment.childFragmentManager.findFragmentById(R.id.slHomeNavHostFragment) as NavHostFragment
        val entry = overlay.navController.currentBackStackEntry!!
        assertEquals(R.id.fragmentChat, entry.destination.id)
        assertEquals("grpTeam", entry.arguments?.getString("chatId"))
    }

    @Test
    fun addPeopleOpensTheInviteFromANewChatAndFromAChatOfTheListAndMembersOpensAgainOnComingBack() {
        val overlay = fragment.childFragmentManager.findFragmentById(R.id.slHomeNavHostFragment) as NavHostFragment
        // The same steps run for both chat screens, so each of them must open the invite and then
        // reopen its dropdown after coming back.
        for (chatScreen in listOf(R.id.fragmentMessagingChat, R.id.fragmentChat)) {
            navigator.navigate(chatScreen, bundleOf("chatId" to "grpTeam"))
            // advance, unlike settle, moves the looper's clock, so tasks posted with a delay also
            // run.
            advance(1000)
            view<View>(R.id.chatParticipantsButton).performClick()
            advance(1000)
            view<View>(R.id.chatDropdownAddPeopleButton).performClick()
            advance(1000)

            assertEquals(R.id.fragmentMessagingInvite, overlay.navController.currentDestination?.id)
            // The invite is popped, and then one click on the participants button must show the
            // dropdown again. `== true` turns a missing view (null) into a failed assertion rather
            // than a crash.
            navigator.popBackStack()
            advance(1000)
            view<View>(R.id.chatParticipantsButton).performClick()
            advance(1000)
            assertTrue(host.activity.findViewById<View>(R.id.chatDropdownAddPeopleButton)?.isShown == true)
        }
    }

    @Test
    fun signInAfterALogoutSignsTheUserInAndOpensTheScreenAskedFor() {
        // logout suspends, so runBlocking waits for it; settle then lets the screens react to the
        // signed-out state.
        runBlocking { MelsaTor.logout() }
        host.settle()
        host.activity.withMelsaTorUI { showOverlay(SLRAppHost.Overlay.WatchParty) }
        host.settle()

        // The click goes to the host's SLRAuthRequestHandler, which launches useAnonymousAuth in
        // the activity's lifecycleScope. advance(2000) leaves time for that call and for the
        // backend's reply.
        view<View>(R.id.slAuthBtn).performClick()
        advance(2000)

        assertTrue(MelsaTor.isUserAuthorized())
        val overlay = fragment.childFragmentManager.findFragmentById(R.id.slHomeNavHostFragment) as NavHostFragment
        // After sign-in the overlay asked for before is open at the watch party's recent screen,
        // not at the sign-in prompt.
        assertEquals(R.id.fragmentWatchPartyRecent, overlay.navController.currentDestination?.id)
        assertTrue(fragment.isAnyOverlayShown)
    }

    @Test
    fun aLinkOfNoKindShowsTheErrorDialog() {
        // A melsator link whose host matches no route.
        open(Uri.parse("melsator://nowhere/1"), null)

        // The error dialog is added to the activity's fragment manager, not to MelsaTorFragment's
        // child manager.
        val dialog = host.activity.supportFragmentManager.findFragmentByTag("GeneralErrorDialogFragment") as DialogFragment
        assertTrue(dialog.requireDialog().isShowing)
    }

    @Test
    fun aQuestionOpenedInTheTopOverlayShowsAgainAfterItClosed() {
        // The question must be in the backend's store before the top overlay opens, because that
        // screen loads it by its id "q1".
        host.backend.store.publishQuestion("42", Question.newBuilder().setId("q1").setType(QuestionType.QUESTION_TYPE_TRIVIA)
            .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE).setSubject("Who scores first?").build())
        val top = fragment.requireView().requireViewById<View>(R.id.slTopHomeNavHostFragment)
        // A second round proves the overlay still shows its question after it has been closed
        // once.
        repeat(2) {
            // as a leaderboard history row opens its question
            fragment.topNavigator!!.navigate(TopNavGraphDirections.actionQuestion("q1", true, false))
            host.settle()
            assertTrue(fragment.isTopOverlayShown())
            // height > 0 requires the overlay to be laid out, not only marked visible; the subject
            // must be among its shown texts.
            assertTrue(top.height > 0 && "Who scores first?" in texts(top))
            fragment.topNavigator!!.popBackStack()
            host.settle()
            assertFalse(fragment.isTopOverlayShown())
        }
    }

    /**
     * isShown is false when a view or any of its ancestors is hidden, so a hidden branch is
     * skipped whole. Blank texts are kept.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reaches the navigator through the SdkHost interface; `!!` fails the test when the fragment
     * has none yet.
     */
    private val navigator get() = (host.activity.supportFragmentManager.findFragmentByTag("MelsaTorFragment") as SdkHost).navigator!!

    /**
     * Searches the activity's whole view hierarchy, so it finds views of any fragment on screen; a
     * missing id fails the test right away.
     */
    private fun <T : View> view(id: Int): T = host.activity.findViewById<T>(id)!!

    /** Lets [ms] of the clock pass (the fields' typing delays), the backend answering meanwhile. */
    private fun advance(ms: Long) {
        // Each step moves the looper's clock by 100 ms and then sleeps 20 ms of real time, so
        // backend threads can answer. For example, advance(1000) runs 10 steps (about 200 ms of
        // real time), and advance(250) runs only 2, since ms / 100 truncates.
        repeat((ms / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        host.settle()
    }

    @Test
    fun theCountryPickerShowsItsSearchBarAndEachCountryOnOneLine() {
        // Signed out, the profile screen is expected to offer syncButton, which leads to the
        // country picker.
        runBlocking { MelsaTor.logout() }
        host.settle()
        navigator.navigate(R.id.profileGraph)
        host.settle()
        view<View>(R.id.syncButton).performClick()
        host.settle()
        view<View>(R.id.pickerButton).performClick()
        host.settle()

        // A translationY of 0 means the search block rests in place and has not slid away.
        assertEquals(0f, view<View>(R.id.slSearchBlock).translationY)
        view<EditText>(R.id.slSearchET).setText("germ")
        // 600 ms covers the search field's typing delay before the list filters to the query.
        advance(600)
        // The first laid-out row must be Germany with its prefix.
        val row = view<RecyclerView>(R.id.slRV).getChildAt(0)
        val name = row.findViewById<TextView>(R.id.countryName)!!
        val code = row.findViewById<TextView>(R.id.countryPhonePrefix)!!
        assertEquals("Germany" to "+49", name.text.toString() to code.text.toString())
        // The prefix must start where the name ends and overlap it vertically, so both sit on one
        // line.
        assertTrue(code.left >= name.right && code.top < name.bottom)
    }

    @Test
    fun theBettingScreensSportStripSlidesAwayWhileItsGamesScrollDown() {
        // Sport, league and games go into the backend before the odds graph opens, since the
        // screens read them when they load.
        val inPlay = host.backend.store.inPlay
        inPlay.putSport(Sport.newBuilder().setId(1).setName("Basketball").build())
        inPlay.putLeague(League.newBuilder().setId(10).setName("NBA").setSportId(1).build())
        // Eight games give the games list rows to scroll through.
        repeat(8) {
            inPlay.putGame(Game.newBuilder().setId("g$it").setSport("Basketball").setName("Game $it").setLeague("NBA")
                .setHome(Competitor.newBuilder().setName("Home $it")).setAway(Competitor.newBuilder().setName("Away $it")).build())
        }
        navigator.navigate(R.id.oddsGraph)
        host.settle()
        // as a game of the odds screen opens it
        val overlay = fragment.childFragmentManager.findFragmentById(R.id.slHomeNavHostFragment) as NavHostFragment
        overlay.navController.navigate(R.id.fragmentBetting, BettingFragmentArgs(null).toBundle())
        host.settle()
        val strip = view<View>(R.id.slSportTypesRV)
        assertEquals(0f, strip.translationY)

        // The list is scrolled 300 px down; advance lets the strip's slide run to its end. height
        // > 0 keeps a zero-height strip from passing trivially, and translationY <= -height means
        // the strip has moved fully up out of its place.
        view<RecyclerView>(R.id.slGamesRV).scrollBy(0, 300)
        advance(600)
        assertTrue(strip.height > 0 && strip.translationY <= -strip.height)
    }

    @Test
    fun theProfileNameLosesItsErrorOnceAValidNameIsSaved() {
        // Signs in with a host user id, so the backend holds one account with an externalId, which
        // the last assertion finds.
        runBlocking { MelsaTor.authorizationBypass("host-app", "user-1") }
        navigator.navigate(R.id.profileGraph)
        host.settle()
        val name = view<EditText>(R.id.slProfileName)

        // "Jo" must be rejected: after the typing delay the field shows an error.
        name.setText("Jo")
        advance(700)
        assertTrue(name.error != null)

        name.setText("Joanna")
        advance(700)
        assertNull(name.error)
        // single also fails if the save created a second account with an externalId rather than
        // renaming the one there.
        assertEquals("Joanna", host.backend.social.accounts().single { it.externalId != null }.name)
    }
}
