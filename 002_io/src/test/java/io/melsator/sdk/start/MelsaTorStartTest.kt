/*
 * Tests for MelsaTor's start-up rules, run under Robolectric against the real application context.
 * Each test begins from an SDK that was never initialized, because setUp and tearDown both call
 * resetSdk. Most tests first write session preferences through SessionPrefImpl, then call
 * initializeApp, then read the Session or other objects back from MelsaTor.koin to see what
 * start-up kept or changed.
 */
package io.melsator.sdk.start

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.melsator.common.session.Session
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRCustomOverlay
import io.melsator.sdk.SLRException
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules MelsaTor.initializeApp and the public calls rest on: the one-time forced logout against
 * the stored logout version, and what the calls do before initializeApp.
 */
@RunWith(RobolectricTestRunner::class)
class MelsaTorStartTest {

    /**
     * SessionPrefImpl and initializeApp are both given this one context, so values seeded here are
     * the ones start-up reads.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = resetSdk()

    @After
    fun tearDown() = resetSdk()

    @Test
    fun withNoStoredVersionALoggedInUserIsLoggedOutOnceAndTheVersionStored() {
        // No logout version is written, so the stored version is absent and the token alone makes
        // the user logged in.
        SessionPrefImpl(context).token = "token-1"

        MelsaTor.initializeApp(context, "key-1")

        val session = MelsaTor.koin.get<Session>()
        assertFalse(session.isLoggedIn())
        // After the logout, the constant (2) is stored, so a later start would compare equal and
        // keep the user.
        assertEquals(FORCE_LOGOUT_SDK_VERSION, session.sdkForceLogoutVersion)
        assertEquals("key-1", session.sdkKey)
    }

    @Test
    fun aLowerStoredVersionLogsTheUserOut() {
        SessionPrefImpl(context).apply {
            // Stored 1 against the constant 2: lower, so the token is dropped.
            sdkForceLogoutVersion = FORCE_LOGOUT_SDK_VERSION - 1
            token = "token-2"
        }

        MelsaTor.initializeApp(context, "key-2")

        val session = MelsaTor.koin.get<Session>()
        assertFalse(MelsaTor.isUserAuthorized())
        assertEquals(FORCE_LOGOUT_SDK_VERSION, session.sdkForceLogoutVersion)
    }

    @Test
    fun anEqualStoredVersionKeepsTheUserLoggedIn() {
        SessionPrefImpl(context).apply {
            // Stored 2 equals the constant 2, so start-up leaves the token and the user stays
            // authorized.
            sdkForceLogoutVersion = FORCE_LOGOUT_SDK_VERSION
            token = "token-3"
        }

        MelsaTor.initializeApp(context, "key-3")

        assertTrue(MelsaTor.isUserAuthorized())
        assertEquals("token-3", MelsaTor.koin.get<Session>().token)
    }

    @Test
    fun callsThatNeedTheSdkThrowNotInitializedBeforeInitializeApp() {
        // The SDK starts uninitialized because of resetSdk, so these calls reach the
        // not-initialized path.
        assertFalse(MelsaTor.isInitialized())

        val error = assertThrows(SLRException::class.java) { MelsaTor.isUserAuthorized() }

        assertEquals(SLRException.Code.SDK_IS_NOT_INITIALIZED, error.code)
        assertEquals(
            SLRException.Code.SDK_IS_NOT_INITIALIZED,
            assertThrows(SLRException::class.java) { MelsaTor.userIsAuthorizedState() }.code
        )
    }

    @Test
    fun optionCallsBeforeInitializeAppReturnAndAreNotKept() {
        // Before initializeApp, these three option calls must return without throwing.
        val overlay = SLRCustomOverlay(actionId = 1, titleId = 2, iconId = 3, fullClassName = "host.Screen")

        MelsaTor.addCustomOverlays(arrayOf(overlay))
        MelsaTor.setPhoneContactsOptions(isUiEnabled = false, isSyncEnabled = false)
        MelsaTor.handleInvite(InviteData(linkId = "link-1", user = InviteData.User(id = "u-1")), context)
        assertFalse(MelsaTor.isInitialized())

        MelsaTor.initializeApp(context, "key-4")

        assertTrue(MelsaTor.koin.get<CustomSettingsRepo>().customOverlay().isEmpty())
        // True here even though the earlier call passed isUiEnabled = false, which shows that the
        // pre-init value was dropped.
        assertTrue(MelsaTor.koin.get<Session>().phoneContactsUiEnabled)
    }

    @Test
    fun aSecondInitializeAppKeepsTheContainerAndTheFirstKey() {
        MelsaTor.initializeApp(context, "key-5")
        val koin = MelsaTor.koin

        MelsaTor.initializeApp(context, "key-6")

        // The same container instance, so the second call neither rebuilt the graph nor replaced
        // the stored key.
        assertSame(koin, MelsaTor.koin)
        assertEquals("key-5", MelsaTor.koin.get<Session>().sdkKey)
    }

    /**
     * MelsaTor is a process-wide object: each test starts from an SDK that was never initialized.
     */
    private fun resetSdk() {
        // The old container is closed only when one exists; the field is cleared either way.
        if (MelsaTor.isInitialized()) MelsaTor.koinInjector.close()
        // The backing field of a Kotlin object's property is static, so set takes a null receiver
        // as well as the null value.
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
    }

    private companion object {
        /** MelsaTor.FORCE_LOGOUT_SDK_VERSION. */
        const val FORCE_LOGOUT_SDK_VERSION = 2
    }
}
