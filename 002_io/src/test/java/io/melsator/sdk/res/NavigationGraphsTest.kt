package io.melsator.sdk.res

import android.content.Context
import android.content.res.XmlResourceParser
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import io.melsator.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser

/**
 * The SDK's navigation graphs inflate the way its nav hosts inflate them: every argument type
 * they name is a class of the SDK, every graph starts at one of its own destinations, and every
 * action leads to a destination that the graph holding it reaches (its own or an enclosing graph's),
 * where NavController looks for it.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationGraphsTest {

    /** The argument types the graphs name, which NavInflater loads by name: this test builds once they all do. */
    @Suppress("unused")
    private val argumentTypes = listOf(
        io.melsator.sdk.auth.AuthType::class, io.melsator.sdk.games.onboarding.GamesOnboardingType::class,
        io.melsator.sdk.main.SLROverlayMode::class, io.melsator.sdk.messaging.invite.CreateChatType::class,
        io.melsator.sdk.model.contact.InviteContactsFrom::class, io.melsator.sdk.model.deeplink.InviteData::class,
        io.melsator.sdk.model.games.PromotionType::class, io.melsator.sdk.model.sdksettings.BettingFavorite::class,
        io.melsator.sdk.model.sdksettings.GetStreamChannel::class, io.melsator.sdk.onboarding.OnboardingType::class,
        io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType::class,
    )

    @Test
    fun eachGraphInflatesWithItsStartDestinationsAndActionTargets() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        val inflater = NavInflater(activity, provider)

        val graphs = mapOf(
            "slr_home_nav_graph" to R.navigation.slr_home_nav_graph,
            "slr_nav_top_graph" to R.navigation.slr_nav_top_graph,
            "public_nav" to io.melsator.sdk.publicchat.R.navigation.public_nav
        )
        for ((name, graphId) in graphs) {
            val graph = inflater.inflate(graphId)
            assertEquals(name, name, activity.resources.getResourceEntryName(graph.id))
            assertStartDestinations(name, graph)
            for ((scopeId, actionId, destinationId) in actionTargets(activity, graphId)) {
                val scope = allGraphs(graph).first { it.id == scopeId }
                assertNotNull(
                    "$name: action ${activity.resources.getResourceEntryName(actionId)} leads to " +
                        activity.resources.getResourceEntryName(destinationId),
                    scope.findNode(destinationId)
                )
            }
        }
    }

    private fun assertStartDestinations(name: String, graph: NavGraph) {
        assertNotNull("$name: start destination of ${graph.displayName}", graph.findNode(graph.startDestinationId))
        graph.forEach { destination: NavDestination ->
            if (destination is NavGraph) assertStartDestinations(name, destination)
        }
    }

    /** The graph and every graph nested in it. */
    private fun allGraphs(graph: NavGraph): List<NavGraph> =
        listOf(graph) + graph.filterIsInstance<NavGraph>().flatMap { allGraphs(it) }

    /**
     * (id of the innermost graph around the action, action id, destination id) of each action of
     * the graph's file that leads somewhere.
     */
    private fun actionTargets(context: Context, graphId: Int): List<Triple<Int, Int, Int>> {
        val targets = mutableListOf<Triple<Int, Int, Int>>()
        val graphIds = ArrayDeque<Int>()
        val parser: XmlResourceParser = context.resources.getXml(graphId)
        parser.use {
            while (it.next() != XmlPullParser.END_DOCUMENT) {
                if (it.eventType == XmlPullParser.END_TAG && it.name == "navigation") graphIds.removeLast()
                if (it.eventType != XmlPullParser.START_TAG || it.name != "action" && it.name != "navigation") continue
                // By attribute name: the compiled file may carry the app attributes under the
                // package's own namespace instead of res-auto.
                var actionId = 0
                var destinationId = 0
                for (i in 0 until it.attributeCount) {
                    when (it.getAttributeName(i)) {
                        "id" -> actionId = it.getAttributeResourceValue(i, 0)
                        "destination" -> destinationId = it.getAttributeResourceValue(i, 0)
                    }
                }
                if (it.name == "navigation") graphIds.addLast(actionId) // a graph's own id
                else if (destinationId != 0) targets.add(Triple(graphIds.last(), actionId, destinationId))
            }
        }
        return targets
    }
}
