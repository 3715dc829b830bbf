/*
 * Each setUp does three things: it resets the SDK's static Koin container, moves the process
 * lifecycle to the background and points the SDK at a fresh backend through system properties;
 * tearDown undoes them. Pushes are plain maps handed to handlePush. Each test then reads what the
 * shadowed NotificationManager has posted and how many OnPushMessageWorker jobs WorkManager holds.
 * A user counts as signed in once the SDK is initialized and a token is written into the Session
 * taken from its container.
 */
package io.melsator.common.data.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import io.melsator.backend.BackendServer
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.data.workes.OnPushMessageWorker
import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A push the host hands to MelsaTor.handlePush: an SDK push for a signed-in user becomes a system
 * notification in its topic's group and schedules the push worker; pushes the SDK doesn't show
 * are dropped before either.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read takes the shadow of the system service as it is now.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        resetSdk()
        // Pushes show while the app is in the background; a main screen of an earlier test in this
        // JVM leaves the process lifecycle resumed.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        backend = BackendServer().start()
        // System properties live for the whole JVM, so tearDown clears both of them again.
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_HOST, backend.host)
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_PORT, backend.port.toString())
    }

    @After
    fun tearDown() {
        resetSdk()
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_HOST)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_PORT)
        backend.close()
    }

    @Test
    fun aGroupChatPushPostsItsNotificationWithTheGroupSummaryAndSchedulesTheWorker() {
        signIn()
        // WorkManager outlives each test, so the check counts only the workers added after this
        // point.
        val scheduledBefore = scheduledWorkers()

        val handled = MelsaTor.handlePush(
            mapOf(
                "category" to "sl_chat",
                "extra" to """{"topic":"grpFans","seq":7,"from":"usrAnn","content":"Kick-off!"}""",
                "title" to "Ann",
            )
        )

        assertTrue(handled)
        val posted = notifications.allNotifications
        // Two posts: the message itself and its group summary; the message is the one without
        // FLAG_GROUP_SUMMARY.
        assertEquals(2, posted.size)
        val child = posted.single { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
        assertEquals("Ann", child.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Kick-off!", child.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The group key is the package name plus the topic from the extra JSON, here grpFans.
        assertEquals("${context.packageName}.grpFans", child.group)
        assertEquals(scheduledBefore + 1, scheduledWorkers())
    }

    @Test
    fun aJoinNoticeInAGroupChatTellsWhoJoined() {
        signIn()

        // The head subtype join_chat replaces the content with a join line built from the title,
        // so the title Bob gives "Bob joined the chat".
        MelsaTor.handlePush(
            mapOf(
                "category" to "sl_chat",
                "extra" to """{"topic":"grpFans","seq":3,"from":"usrBob","head":{"x-slr-subtype":"join_chat"}}""",
                "title" to "Bob",
            )
        )

        val child = notifications.allNotifications.single { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
        assertEquals("Bob joined the chat", child.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun aDirectChatMessageIsNeitherShownNorScheduled() {
        signIn()
        val scheduledBefore = scheduledWorkers()

        // A p2p topic: handlePush still reports the push as handled, yet nothing is posted and no
        // worker is added.
        val handled = MelsaTor.handlePush(
            mapOf("category" to "sl_chat", "extra" to """{"topic":"p2pAnnBob","seq":5,"content":"hi"}""")
        )

        assertTrue(handled)
        assertEquals(0, notifications.size())
        assertEquals(scheduledBefore, scheduledWorkers())
    }

    @Test
    fun aSignedOutUserGetsNothing() {
        // The SDK is initialized but no token is set, so the user is signed out.
        MelsaTor.initializeApp(context, "push-test")
        initWorkManager()
        val scheduledBefore = scheduledWorkers()

        MelsaTor.handlePush(mapOf("category" to "sl_watch_party", "extra" to """{"topic":"grpParty","seq":1}"""))

        assertEquals(0, notifications.size())
        assertEquals(scheduledBefore, scheduledWorkers())
    }

    @Test
    fun anotherAppsPushIsNotTheSdksEvenBeforeInitializeAppButAnSdkPushThenThrows() {
        // A promo push is answered false without initializeApp ever having run. A chat push is
        // taken as the SDK's own, so the uninitialized SDK throws for it.
        assertFalse(MelsaTor.handlePush(mapOf("category" to "promo", "title" to "Sale")))

        val error = assertThrows(SLRException::class.java) {
            MelsaTor.handlePush(mapOf("category" to "sl_chat"))
        }
        assertEquals(SLRException.Code.SDK_IS_NOT_INITIALIZED, error.code)
    }

    private fun signIn() {
        MelsaTor.initializeApp(context, "push-test")
        // Writing the token into the container's Session is all it takes to sign in here.
        MelsaTor.koin.get<Session>().token = "push-token"
        initWorkManager()
    }

    /**
     * The SDK's manifest starts WorkManager through androidx.startup; where that hasn't run, it
     * is started here with its default configuration. It lives as long as the test JVM, so the
     * tests count the workers their push adds.
     */
    private fun initWorkManager() {
        // The check keeps a second initialize from failing when WorkManager already runs in this
        // JVM.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, androidx.work.Configuration.Builder().build())
    }

    /**
     * Workers are tagged with the worker's class name; get() blocks until WorkManager answers.
     */
    private fun scheduledWorkers(): Int =
        WorkManager.getInstance(context).getWorkInfosByTag(OnPushMessageWorker::class.java.name).get().size

    private fun resetSdk() {
        // close releases the container, then reflection sets the static koin field to null, so the
        // next initializeApp starts from nothing.
        if (MelsaTor.isInitialized()) MelsaTor.koinInjector.close()
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
    }
}
