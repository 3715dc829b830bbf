/*
 * Checks that SessionPrefImpl persists its values, not just holds them. Values written through one
 * instance must be read back by a new instance on the same context. Logout must clear the user
 * data, keep the SDK key and flag the push token to be sent again.
 */
package io.melsator.common.session

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.auth.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionPrefImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aNewSessionReadsWhatAnEarlierOneStored() {
        val user = User(id = "u-1", name = "Ann", publicName = "ann", avatar = "https://cdn.localhost/a.png")
        // Every setter is used once, so the second instance proves that each of them reaches
        // storage.
        SessionPrefImpl(context).apply {
            sdkKey = "key-1"
            sdkForceLogoutVersion = 2
            token = "token-1"
            this.user = user
            tinodeUserId = "usr-1"
            gameOptions = MelsaTor.GameOptions(isGlobalLeaderboardEnabled = true, isInvitesEnabled = false)
            answeredQuestionsIds = listOf("q1", "q2")
        }

        // A new instance holds nothing in memory from the first one and must read every value from
        // storage.
        val restored = SessionPrefImpl(context)

        assertEquals("key-1", restored.sdkKey)
        assertEquals(2, restored.sdkForceLogoutVersion)
        // The signed-in state follows the stored token.
        assertTrue(restored.isLoggedIn())
        assertEquals("token-1", restored.token)
        assertEquals(user, restored.user)
        assertEquals("usr-1", restored.tinodeUserId)
        assertTrue(restored.isGlobalLeaderboardEnabled())
        assertFalse(restored.isGamificationInvitesEnabled())
        assertEquals(listOf("q1", "q2"), restored.answeredQuestionsIds)
    }

    @Test
    fun loggedInStateFollowsTheTokenAndLogoutForgetsTheUserButKeepsTheKey() = runBlocking {
        val session = SessionPrefImpl(context)
        // Both listeners are flows; first() gives the current value, which is false while no token
        // is stored.
        assertFalse(session.userLoggedInListener.first())
        assertNull(session.sdkForceLogoutVersion)

        session.sdkKey = "key-2"
        session.token = "token-2"
        session.user = User(id = "u-2", name = "Bo", publicName = null, avatar = null)
        session.onboardingEventIds = listOf("7")
        session.firebaseToken = "fcm-1"
        // Setting the token alone turns the listener to true.
        assertTrue(session.userLoggedInListener.first())
        assertEquals("u-2", session.userChangeListener.first()?.id)

        session.logout()

        // After logout both listeners report the signed-out state: false and a null user.
        assertFalse(session.userLoggedInListener.first())
        assertFalse(session.isLoggedIn())
        assertNull(session.userChangeListener.first())
        assertEquals(emptyList<String>(), session.onboardingEventIds)
        assertEquals("key-2", session.sdkKey)
        // The push token stays and is flagged to be sent again for the next user.
        assertTrue(session.firebaseTokenChanged)
        // A new instance also reads signed out, so logout reached storage and not only this
        // instance.
        assertFalse(SessionPrefImpl(context).isLoggedIn())
    }
}
