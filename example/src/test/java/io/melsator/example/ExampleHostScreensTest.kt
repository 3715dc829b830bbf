package io.melsator.example

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.melsator.interactive.common.Question
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.model.notifications.NotificationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * What the example host shows of the SDK's screens: its links open theirs, an error shows the
 * SDK's dialog, and a question opened in the top overlay shows, also after the overlay closed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
class ExampleHostScreensTest {

    private lateinit var host: ExampleHost

    @Before
    fun setUp() {
        host = ExampleHost()
    }

    @After
    fun tearDown() = host.close()

    private val fragment get() = host.activity.supportFragmentManager.findFragmentByTag("MelsaTorFragment") as MelsaTorFragment

    private fun open(link: Uri, payload: SLRDeepLink.Payload?) {
        MelsaTor.handleDeepLink(DeepLinkHandler.buildDeepLinkIntent(host.activity, DeepLinkRoute.MAIN, link, payload), host.activity)
        host.settle()
    }

    @Test
    fun theSdksChatLinkOpensTheChat() {
        open(NavigationUtils.buildChatDeepLink("grpTeam"), SLRDeepLink.Payload.Notification(NotificationType.Chat))

        val overlay = fragment.childFragmentManager.findFragmentById(R.id.slHomeNavHostFragment) as NavHostFragment
        val entry = overlay.navController.currentBackStackEntry!!
        assertEquals(R.id.fragmentChat, entry.destination.id)
        assertEquals("grpTeam", entry.arguments?.getString("chatId"))
    }

    @Test
    fun aLinkOfNoKindShowsTheErrorDialog() {
        open(Uri.parse("melsator://nowhere/1"), null)

        val dialog = host.activity.supportFragmentManager.findFragmentByTag("GeneralErrorDialogFragment") as DialogFragment
        assertTrue(dialog.requireDialog().isShowing)
    }

    @Test
    fun aQuestionOpenedInTheTopOverlayShowsAgainAfterItClosed() {
        host.backend.store.publishQuestion("42", Question.newBuilder().setId("q1").setType(QuestionType.QUESTION_TYPE_TRIVIA)
            .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE).setSubject("Who scores first?").build())
        val top = fragment.requireView().requireViewById<View>(R.id.slTopHomeNavHostFragment)
        repeat(2) {
            // as a leaderboard history row opens its question
            fragment.topNavigator!!.navigate(TopNavGraphDirections.actionQuestion("q1", true, false))
            host.settle()
            assertTrue(fragment.isTopOverlayShown())
            assertTrue(top.height > 0 && "Who scores first?" in texts(top))
            fragment.topNavigator!!.popBackStack()
            host.settle()
            assertFalse(fragment.isTopOverlayShown())
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
