/*
 * Exercises AuthViewModel directly with the rig's repositories: each step is a view model call,
 * and nextEvent runs the main looper until one view event can be taken. signIn walks the new-user
 * path (phone submitted, code read back from the backend, name entered) and asserts the event
 * after each step. Tests build on it to check the session against the backend account, a name
 * change, and a name that is too short. Others check a wrong code and the resend countdown, which
 * is driven by Robolectric's main looper clock.
 */
package io.melsator.sdk.social

import io.melsator.common.eventbus.SDKEventBus
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.auth.OnPhoneSubmitted
import io.melsator.sdk.auth.ToNameInputEvent
import io.melsator.sdk.auth.ToSettingEvent
import io.melsator.sdk.auth.ToSuccessScreenEvent
import io.melsator.sdk.auth.TooShortNameEvent
import io.melsator.sdk.model.auth.AuthByType
import java.time.Duration
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The phone login screens' view model against the stand-in backend: the code goes to the phone,
 * the right code signs in, a new user picks a name, and the resend countdown.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

    private lateinit var rig: SocialTestRig
    private lateinit var viewModel: AuthViewModel

    @Before
    fun setUp() {
        // A new rig per test gives each test its own backend, so the phone is a new user every
        // time.
        rig = SocialTestRig()
        viewModel = AuthViewModel(
            SDKEventBus(),
            doingNothing(),
            rig.authRepo,
            rig.tinodeContactRepo,
            rig.session,
            rig.context,
            rig.dispatchers,
        )
    }

    @After
    fun tearDown() = rig.close()

    /**
     * Takes whichever event comes next; each poll consumes at most one.
     */
    private fun nextEvent(): SLRViewEvent = awaitOnMain { viewModel._viewEvents.tryReceive().getOrNull() }

    private fun signIn(name: String) {
        viewModel.submitPhoneNumber(PHONE)
        assertEquals(OnPhoneSubmitted, nextEvent())
        viewModel.submitVerificationCode(rig.backend.social.lastCode(PHONE)!!)
        // A new account is asked for a name before the success screen.
        assertEquals(ToNameInputEvent, nextEvent())
        viewModel.setUserName(name, isEdit = false)
        assertEquals(ToSuccessScreenEvent, nextEvent())
    }

    @Test
    fun phoneLoginEndsLoggedIn() {
        signIn("Alice")

        assertTrue(rig.session.isLoggedIn())
        assertEquals("Alice", rig.session.user?.name)
        assertEquals(AuthByType.INTERNAL, rig.session.authByType)
        // The session's chat user id is the one the backend stored for that phone's account.
        assertEquals(rig.backend.social.accountByPhone(PHONE)?.chatId, rig.session.tinodeUserId)
    }

    @Test
    fun profileNameChangeIsStoredAndGoesBackToSettings() {
        signIn("Alice")

        // Called without isEdit, the same method ends in ToSettingEvent rather than
        // ToSuccessScreenEvent.
        viewModel.setUserName("Alicia")

        assertEquals(ToSettingEvent, nextEvent())
        assertEquals("Alicia", rig.session.user?.name)
        assertEquals("Alicia", rig.backend.social.accountByPhone(PHONE)?.name)
    }

    @Test
    fun aNameUnderThreeCharactersIsRefusedWithoutARequest() {
        signIn("Alice")

        viewModel.setUserName("Al")

        assertEquals(TooShortNameEvent, nextEvent())
        // Both session and backend still hold "Alice", which shows that the two-character name was
        // not sent.
        assertEquals("Alice", rig.session.user?.name)
        assertEquals("Alice", rig.backend.social.accountByPhone(PHONE)?.name)
    }

    @Test
    fun aWrongCodeIsToldAndKeepsTheUserSignedOut() {
        viewModel.submitPhoneNumber(PHONE)
        assertEquals(OnPhoneSubmitted, nextEvent())
        // Picks a code that differs from the real one: "1111" if the backend sent "0000",
        // otherwise "0000".
        val wrong = if (rig.backend.social.lastCode(PHONE) == "0000") "1111" else "0000"

        viewModel.submitVerificationCode(wrong)

        assertTrue(nextEvent() is ErrorEvent)
        assertFalse(rig.session.isLoggedIn())
    }

    @Test
    fun resendTimerCountsDownOncePerSecondAndStopsAtZero() {
        viewModel.submitPhoneNumber(PHONE)
        assertEquals(OnPhoneSubmitted, nextEvent())
        assertEquals(20, viewModel.currentState.secondsLeft)

        // Advances the paused looper clock by 5 s; at one tick per second, 20 − 5 = 15.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(15, viewModel.currentState.secondsLeft)

        // Another 30 s would reach −15; the countdown stops at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(0, viewModel.currentState.secondsLeft)
    }

    private companion object {
        const val PHONE = "+14155550123"
    }
}
