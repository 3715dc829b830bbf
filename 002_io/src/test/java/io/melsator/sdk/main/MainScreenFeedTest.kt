/*
 * Each test gets a fresh MainScreen and seeds the backend store with an event's moderation and
 * options. It opens the event through `MelsaTor.createEventSession` and waits until the backend
 * has recorded feed subscription requests. Questions are then published and the test waits, with
 * awaitOnMain, on stored notifications, notification cards, navigation or view-model state.
 * `stored()` reads the current list from NotificationRepo. The tests that list the event in
 * `onboardingEventIds` see questions without joining. The opt-in tests leave it unset and join
 * through PredictionsOnboardingViewModel.
 */
package io.melsator.sdk.main

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.melsator.interactive.common.Question
import com.melsator.interactive.common.QuestionAnswer
import com.melsator.interactive.common.QuestionNotification
import com.melsator.interactive.common.QuestionOptions
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import com.melsator.interactive.feed.EventOptions
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.GamesOnboardingNotification
import com.melsator.interactive.feed.Moderation
import com.melsator.interactive.leaderboard.LeaderboardItem
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorAdSSAI
import io.melsator.sdk.R
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.SdkOnStandInBackend.Companion.USER
import io.melsator.sdk.ad.LocalAdServer
import io.melsator.sdk.ad.ssai.SsaiAdProcessor
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingViewModel
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.games.GamesRepoImpl
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.social.awaitOnMain
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * The live question feed from the host's createEventSession to the main screen: a question the
 * backend publishes for the event shows once as an in-app notification (its text on its card), its
 * tap opens the question and leaves the notifications hidden, and the points the backend scores
 * for its answer reach the main screen. In an event that requires joining, its questions (those
 * that come before its settings too) wait for the user to join, and its live trivia shows as they join; the game-end card comes only when the
 * feed ends a joined game; a question published while an SSAI banner is active shows no card; the
 * launch button that a card slid out is back in its place, where a tap opens the menu, once the user
 * closes the card.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenFeedTest {

    /**
     * Assigned in `init`, after the process lifecycle has been set up, because creating the screen
     * starts the SDK and its fragment.
     */
    private val screen: MainScreen

    init {
        // On a device the SDK manifest's androidx.startup provider starts the process lifecycle; its
        // WorkManager may already stand from an earlier test of this JVM, so the lifecycle's
        // initialiser, found by the provider, is run on its own as well.
        val app = RuntimeEnvironment.getApplication()
        // `runCatching` lets the test go on if registering the startup provider throws in this
        // JVM. The lifecycle initialiser is run explicitly on the next line either way.
        runCatching { Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup") }
        AppInitializer.getInstance(app).initializeComponent(ProcessLifecycleInitializer::class.java)
        screen = MainScreen()
    }

    /**
     * Property initialisers and `init` blocks run in declaration order. This line must stay below
     * `init`, where `screen` is assigned.
     */
    private val backend = screen.sdk.backend

    @After
    fun tearDown() = screen.close()

    /**
     * `first()` takes the repository's first emission, the list as it stands now.
     */
    private fun stored() = runBlocking { screen.sdk.koin.get<NotificationRepo>().getNotifications().first() }

    @Test
    fun aQuestionOfTheEventShowsOnceItsTapOpensItAndItsPointsReachTheMainScreen() {
        backend.store.putEvent(EVENT, Moderation.getDefaultInstance(), EventOptions.newBuilder().setOnboardingEnabled(true).build())
        backend.store.putLeaderboardItem(EVENT, leader())
        // Listing the event here lets its questions show at once, as in the tests that never join.
        // The opt-in tests leave it unset.
        screen.sdk.session.onboardingEventIds = listOf(EVENT)

        runBlocking { MelsaTor.createEventSession(EVENT, null) }
        awaitOnMain { backend.store.requests(FeedGrpc.getSubscriptionMethod()).takeIf { it.size >= 2 } }
        // The leaderboard item for USER makes the points known, starting at 0, before any answer
        // is scored.
        awaitOnMain { screen.viewModel.currentState.gamesPoints?.takeIf { it.points == 0 } }
        Thread.sleep(300)
        backend.store.publishQuestion(EVENT, trivia())

        val notifications = screen.fragment.binding.slNotificationsView
        // Each value pairs a notification with its view holder. The card is the root of the holder
        // whose notification came from question "q-1".
        val card = awaitOnMain { notifications.getNotificationViews().values.firstOrNull { it.first.sourceUniqueId == "q-1" }?.second?.binding?.root }
        val stored = runBlocking { screen.sdk.koin.get<NotificationRepo>().getNotifications().first() }
        // Exactly one stored notification for "q-1" is what "shows once" means here.
        assertEquals(1, stored.count { it.sourceUniqueId == "q-1" })
        assertEquals("Who scores first?", card.findViewById<TextView>(R.id.slQuestionText).text.toString())
        tap(card, 10f, 10f)
        awaitOnMain { screen.navigator.getTopCurrentDestination()?.takeIf { it.id == R.id.fragmentQuestion } }
        assertFalse(notifications.isShown)

        // Answer "a-1" is the one trivia() marks correct, and its 5 points match the trivia
        // options.
        runBlocking { screen.sdk.koin.get<GamesRepo>().submit("q-1", "a-1", isCorrect = true, points = 5) }
        awaitOnMain { screen.viewModel.currentState.gamesPoints?.takeIf { it.points == 5 } }
        val badge = screen.fragment.binding.slGamesPointsView.findViewById<TextView>(R.id.slBalanceText)
        // Each round advances the main looper 200 ms so the badge can animate and lay out. It must
        // read "5", be shown and have a non-zero width.
        awaitOnMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); badge.takeIf { it.text.toString() == "5" && it.isShown && it.width > 0 } }
    }

    @Test
    fun aLaunchButtonTheHostTurnedOffStaysHiddenWhenTheUserTapsAQuestionsCard() {
        // The host turns the launch button off before any card appears.
        screen.fragment.isLaunchButtonEnabled = false
        joinTheEventAndPublish(trivia())

        val card = awaitOnMain { screen.fragment.binding.slNotificationsView.getNotificationViews().values.firstOrNull { it.first.sourceUniqueId == "q-1" }?.second?.binding?.root }
        tap(card, 10f, 10f)
        // Checked both right after the tap and again once the question screen is on top, so
        // neither the card's removal nor the navigation shows the button.
        assertFalse(screen.fragment.binding.slStreamBtn.isShown)
        awaitOnMain { screen.navigator.getTopCurrentDestination()?.takeIf { it.id == R.id.fragmentQuestion } }
        assertFalse(screen.fragment.binding.slStreamBtn.isShown)
    }

    @Test
    fun theOtherQuestionsCardShowsAgainOnceTheUserClosesTheQuestionThatHeOpened() {
        // The second question is trivia() with only its id changed to "q-2".
        joinTheEventAndPublish(trivia(), trivia().toBuilder().setId("q-2").build())

        fun card(id: String) = screen.fragment.binding.slNotificationsView.getNotificationViews().values
            .firstOrNull { it.first.sourceUniqueId == id }?.second?.binding?.root
        // "q-2" must already be showing before "q-1" is opened, so its reappearance later is
        // meaningful.
        awaitOnMain { card("q-2")?.takeIf { it.isShown } }
        tap(awaitOnMain { card("q-1") }, 10f, 10f)
        awaitOnMain { screen.navigator.getTopCurrentDestination()?.takeIf { it.id == R.id.fragmentQuestion } }
        // The close image is looked up in the last fragment of the top navigation host, and only
        // once it is shown.
        awaitOnMain {
            screen.fragment.childFragmentManager.findFragmentById(R.id.slTopHomeNavHostFragment)?.childFragmentManager?.fragments
                ?.lastOrNull()?.view?.findViewById<View>(R.id.toolbarCloseImage)?.takeIf { it.isShown }
        }.performClick()
        awaitOnMain { card("q-2")?.takeIf { it.isShown } }
    }

    /**
     * Landscape at 891 × 411 dp, so the card's width and the tap position come from a wide layout.
     */
    @Test
    @Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
    fun inLandscapeATriviasCardShowsWithItsWidthAndATapOnItOpensTheQuestion() = inLandscapeItsCardShowsAndATapOpens(trivia(), R.id.fragmentQuestion)

    /**
     * A TWEET question with tweet options; tapping its card must open the tweet factoid screen,
     * not the question screen.
     */
    @Test
    @Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
    fun inLandscapeATweetFactoidsCardShowsWithItsWidthAndATapOnItOpensTheTweet() = inLandscapeItsCardShowsAndATapOpens(
        trivia().toBuilder().setId("t-1").setType(QuestionType.QUESTION_TYPE_TWEET)
            .setOptions(QuestionOptions.newBuilder().setTweet(QuestionOptions.TweetOptions.newBuilder().setTweetId("tw-1"))).build(),
        R.id.fragmentFactoidTweet)

    /** The event's [question], published, shows its card with a width; a tap on the card opens [destination]. */
    private fun inLandscapeItsCardShowsAndATapOpens(question: Question, destination: Int) {
        backend.store.putEvent(EVENT, Moderation.getDefaultInstance(), EventOptions.newBuilder().setOnboardingEnabled(true).build())
        screen.sdk.session.onboardingEventIds = listOf(EVENT)
        runBlocking { MelsaTor.createEventSession(EVENT, null) }
        awaitOnMain { backend.store.requests(FeedGrpc.getSubscriptionMethod()).takeIf { it.size >= 2 } }
        Thread.sleep(300)
        backend.store.publishQuestion(EVENT, question)

        val card = awaitOnMain { screen.fragment.binding.slNotificationsView.getNotificationViews().values.firstOrNull { it.first.sourceUniqueId == question.id }?.second?.binding?.root }
        // Only a shown card with a visible rectangle of non-zero width counts.
        // `getGlobalVisibleRect` fills `it` in window coordinates.
        val shown = awaitOnMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Rect().takeIf { card.isShown && card.getGlobalVisibleRect(it) && it.width() > 0 } }
        // The tap goes to the root view at the rectangle's centre, so the whole view tree's hit
        // testing decides which view receives it.
        tap(card.rootView, shown.exactCenterX(), shown.exactCenterY())
        awaitOnMain { screen.navigator.getTopCurrentDestination()?.takeIf { it.id == destination } }
    }

    @Test
    fun anEventThatRequiresJoiningShowsItsBannerOnceAndItsLiveTriviaAtOnceWhenTheUserJoins() {
        // An opt-in, visible banner is what makes the event require joining.
        val banner = GamesOnboardingNotification.newBuilder().setVisible(true).setOptIn(true).setTitle("Play along!")
        backend.store.putEvent(EVENT, Moderation.newBuilder().setOnboardingNotification(banner).build(), EventOptions.newBuilder().setOnboardingEnabled(true).build())

        runBlocking { MelsaTor.createEventSession(EVENT, null) }
        // The banner is stored as a GameOnboarding notification; no question is published until it
        // is there.
        awaitOnMain { stored().firstOrNull { it.type == NotificationType.GameOnboarding } }
        // Not joined: the trivia stays away; the factoid after it shows, so the trivia was handled.
        backend.store.publishQuestion(EVENT, trivia())
        // The factoid copies the trivia with a new id and type. Seeing it stored shows the feed
        // handled the trivia published just before.
        val factoid = trivia().toBuilder().setId("f-1").setType(QuestionType.QUESTION_TYPE_FACTOID).build()
        backend.store.publishQuestion(EVENT, factoid)
        awaitOnMain { stored().firstOrNull { it.sourceUniqueId == "f-1" } }
        // Without joining, the trivia is not stored, and the banner stays a single notification.
        assertFalse(stored().any { it.sourceUniqueId == "q-1" })
        assertEquals(1, stored().count { it.type == NotificationType.GameOnboarding })

        // The factoid ends; the trivia, still live, shows as the user joins (long before the 30 s check).
        backend.store.publishQuestion(EVENT, factoid.toBuilder().setStatus(QuestionStatus.QUESTION_STATUS_RESOLVED).build())
        // `passOnboarding(IN_APP)` is the join. The still-active trivia must then be stored
        // without waiting for any later check.
        screen.sdk.koin.get<PredictionsOnboardingViewModel>().passOnboarding(PredictionsOnboardingType.IN_APP)
        awaitOnMain { stored().firstOrNull { it.sourceUniqueId == "q-1" } }
    }

    @Test
    fun theLaunchButtonThatTheBannerSlidOutIsBackInItsPlaceOnceTheUserClosesTheBannerAndATapThereOpensTheMenu() {
        val banner = GamesOnboardingNotification.newBuilder().setVisible(true).setOptIn(true).setTitle("Play along!")
        backend.store.putEvent(EVENT, Moderation.newBuilder().setOnboardingNotification(banner).build(), EventOptions.newBuilder().setOnboardingEnabled(true).build())
        val button = screen.fragment.binding.slStreamBtn
        // The button's hit rectangle, in its parent's coordinates, is recorded before the event
        // opens, while the button sits in its place.
        val place = awaitOnMain { Rect().also { button.getHitRect(it) }.takeIf { button.isShown && it.width() > 0 } }

        runBlocking { MelsaTor.createEventSession(EVENT, null) }
        val card = awaitOnMain { screen.fragment.binding.slNotificationsView.getNotificationViews().values.firstOrNull { it.first.type == NotificationType.GameOnboarding }?.second?.binding?.root?.takeIf { it.isShown } }
        // The banner card slides the button out, so the button is hidden before the card is
        // closed.
        awaitOnMain { button.takeIf { !it.isShown } }
        card.findViewById<View>(R.id.slClose).performClick()
        // 500 ms of looper time lets the close and the button's return finish before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // The tap lands on the fragment's root at the recorded centre. The menu opens only if the
        // button is back there.
        tap(screen.fragment.requireView(), place.exactCenterX(), place.exactCenterY())
        awaitOnMain { screen.fragment.isMenuShown().takeIf { it } }
    }

    @Test
    fun anOptInEventsTriviaThatComesBeforeItsSettingsWaitsForThemAndShowsOnlyWhenTheUserJoins() {
        val banner = GamesOnboardingNotification.newBuilder().setVisible(true).setOptIn(true).setTitle("Play along!")
        backend.store.putEvent(EVENT, Moderation.newBuilder().setOnboardingNotification(banner).build(), EventOptions.newBuilder().setOnboardingEnabled(true).build())
        // The trivia is published before the session exists, so it is already in the backend when
        // the feed starts.
        backend.store.publishQuestion(EVENT, trivia())
        val games = screen.sdk.koin.get<GamesRepo>() as GamesRepoImpl
        // The event's trivia reaches the repository from its feed before the event's settings have loaded.
        val early = Thread { runBlocking { games.processQuestion(trivia(), EVENT.toLong(), "Sub")?.let { games.showQuestion(it) } } }.apply { start() }
        // Gives the early thread time to reach the repository before `createEventSession` starts
        // loading the settings.
        Thread.sleep(300)
        runBlocking { MelsaTor.createEventSession(EVENT, null) }
        awaitOnMain { stored().firstOrNull { it.type == NotificationType.GameOnboarding } }
        // The early thread must finish before asserting that "q-1" was not stored.
        early.join()
        assertFalse(stored().any { it.sourceUniqueId == "q-1" })

        screen.sdk.koin.get<PredictionsOnboardingViewModel>().passOnboarding(PredictionsOnboardingType.IN_APP)
        awaitOnMain { stored().firstOrNull { it.sourceUniqueId == "q-1" } }
    }

    @Test
    fun theGameEndCardComesOnlyWhenTheFeedEndsAJoinedGameOnceWithThatEventsSettings() {
        // Sets the onboarding flag identically in the event's Moderation and in its EventOptions,
        // with the given title on the banner.
        fun putEvent(id: String, title: String, on: Boolean) = backend.store.putEvent(id,
            Moderation.newBuilder().setOnboardingEnabled(on).setOnboardingNotification(GamesOnboardingNotification.newBuilder().setTitle(title)).build(),
            EventOptions.newBuilder().setOnboardingEnabled(on).build())
        putEvent(EVENT, "Play along!", on = true)
        putEvent(OTHER, "Not tonight", on = false)
        screen.sdk.session.onboardingEventIds = listOf(EVENT, OTHER)
        val games = screen.sdk.koin.get<GamesRepo>()
        runBlocking { MelsaTor.createEventSession(EVENT, null) }
        // Waits for the first event's settings, game on, before switching events.
        awaitOnMain { games.gamesSettings.value?.takeIf { it.enabled } }

        // Another event opens with its game off: its own settings, no end card.
        runBlocking { MelsaTor.createEventSession(OTHER, null) }
        // The settings now carry the second event's title, so its own settings replaced the first
        // event's.
        awaitOnMain { games.gamesSettings.value?.takeIf { it.onboardingNotification?.title == "Not tonight" } }
        // Only subscription requests for OTHER count here, since EVENT's were recorded earlier.
        awaitOnMain { backend.store.requests(FeedGrpc.getSubscriptionMethod()).filter { it.eventId == OTHER }.takeIf { it.size >= 2 } }
        Thread.sleep(300)
        // The feed turns its game on, then off (twice): one end card, with the settings of that moment.
        putEvent(OTHER, "Play along!", on = true)
        // An empty question follows each settings change; the waits after it watch the new
        // settings reach `gamesSettings`.
        backend.store.publishQuestion(OTHER, Question.getDefaultInstance())
        awaitOnMain { games.gamesSettings.value?.takeIf { it.enabled } }
        putEvent(OTHER, "Thanks for playing", on = false)
        backend.store.publishQuestion(OTHER, Question.getDefaultInstance())
        // The game going from on to off produces the GameEnd card.
        awaitOnMain { stored().firstOrNull { it.type == NotificationType.GameEnd } }
        // A further publish while the game is already off must not add a second end card. The 1 s
        // sleep gives one time to appear.
        backend.store.publishQuestion(OTHER, Question.getDefaultInstance())
        Thread.sleep(1_000)
        // The single card carries the title stored at the moment the game ended, "Thanks for
        // playing".
        assertEquals(listOf("Thanks for playing"), stored().filter { it.type == NotificationType.GameEnd }.map { it.title })
    }

    @Test
    fun aQuestionPublishedWhileAnSsaiBannerIsActiveShowsNoCard() = LocalAdServer().use { ads ->
        ads.serve("/vast/s.xml", """<VAST version="3.0"><Ad id="s"><InLine><AdSystem>x</AdSystem><AdTitle>SSAI</AdTitle>
            <Creatives><Creative id="cr-s"><Linear><Duration>00:00:30</Duration></Linear></Creative></Creatives></InLine></Ad></VAST>""")
        backend.store.putEvent(EVENT, Moderation.getDefaultInstance(), EventOptions.newBuilder().setOnboardingEnabled(true).build())
        screen.sdk.session.onboardingEventIds = listOf(EVENT)
        runBlocking { MelsaTor.createEventSession(EVENT, null) }
        awaitOnMain { backend.store.requests(FeedGrpc.getSubscriptionMethod()).takeIf { it.size >= 2 } }
        // The creative id matches the one in the served VAST, so the processor finds its ad at
        // that URL.
        MelsaTorAdSSAI.dispatchCreative("cr-s", ads.url("/vast/s.xml"))
        // awaitOnMain returns once `activeBanner` is non-null, so the banner is active before the
        // question is published.
        awaitOnMain { screen.sdk.koin.get<SsaiAdProcessor>().activeBanner.value }

        backend.store.publishQuestion(EVENT, trivia())
        // Waits until the repository has taken "q-1" as its last question. The assertion of no
        // stored card is then not just a race ahead of the feed.
        awaitOnMain { (screen.sdk.koin.get<GamesRepo>() as GamesRepoImpl).lastQuestion?.takeIf { it.id == "q-1" } }
        Thread.sleep(300)
        screen.idle()
        val stored = runBlocking { screen.sdk.koin.get<NotificationRepo>().getNotifications().first() }
        assertEquals(0, stored.count { it.sourceUniqueId == "q-1" })
    }

    /**
     * Seeds the event, lists it in `onboardingEventIds` so no join is needed, and opens the
     * session. Each question is published only after the feed subscriptions are recorded.
     */
    private fun joinTheEventAndPublish(vararg questions: Question) {
        backend.store.putEvent(EVENT, Moderation.getDefaultInstance(), EventOptions.newBuilder().setOnboardingEnabled(true).build())
        screen.sdk.session.onboardingEventIds = listOf(EVENT)
        runBlocking { MelsaTor.createEventSession(EVENT, null) }
        awaitOnMain { backend.store.requests(FeedGrpc.getSubscriptionMethod()).takeIf { it.size >= 2 } }
        Thread.sleep(300)
        questions.forEach { backend.store.publishQuestion(EVENT, it) }
    }

    /**
     * An active trivia with 5 points and a single answer, "a-1", marked correct. Tests copy it and
     * change only id, type or options.
     */
    private fun trivia(): Question = Question.newBuilder()
        .setId("q-1")
        .setType(QuestionType.QUESTION_TYPE_TRIVIA)
        .setSubject("Who scores first?")
        .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE)
        .setNotification(QuestionNotification.newBuilder().setTitle("Who scores first?").setIndicatorColor("#FF5500"))
        .setOptions(QuestionOptions.newBuilder().setTrivia(QuestionOptions.TriviaOptions.newBuilder().setPoints(5)))
        .addAnswers(QuestionAnswer.newBuilder().setId("a-1").setText("Home").setCorrect(true))
        .build()

    /**
     * A leaderboard entry for the SDK's USER, so the main screen has a points entry to show.
     */
    private fun leader() = LeaderboardItem.newBuilder().setUserId(USER).setName("Player").build()

    private companion object {
        // Event ids are strings here; the early-trivia test passes `EVENT.toLong()`, that is 42,
        // to the repository.
        const val EVENT = "42"
        const val OTHER = "43"
    }
}
