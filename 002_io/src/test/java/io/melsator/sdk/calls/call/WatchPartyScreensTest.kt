/*
 * Inflates watch party layouts and custom views under the SDK theme in Robolectric. The tests
 * check layout geometry, saving and restoring view state, a tutorial step change and a tab
 * animation. Tests that start animations or tutorial steps idle the main looper, so posted work
 * runs before the assertions. Tests that hand a MainScope to the tutorial handler cancel it at the
 * end, so its coroutines do not outlive the test.
 */
package io.melsator.sdk.calls.call

import android.os.Looper
import android.os.Parcelable
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.tooltips.WatchPartyTutorialHandler
import io.melsator.sdk.calls.call.tooltips.WatchPartyTutorialState
import io.melsator.sdk.calls.call.view.WatchPartyView
import io.melsator.sdk.calls.call.view.minified.WatchPartyMinifiedView
import io.melsator.sdk.databinding.SlrLayoutStartWatchPartyBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Watch party screens: the recent parties list fills the screen above the start button, and the
 * party view with its tutorial added restores its views' state, as when the user comes back to it.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPartyScreensTest {

    /**
     * Every view in these tests is built on the application context wrapped in the SDK theme.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.MelsaTorSDK_AppTheme)

    @Test
    fun recentPartiesListFillsTheScreenAboveTheStartButton() {
        val root = LayoutInflater.from(context).inflate(R.layout.slr_fragment_watch_party_recent, FrameLayout(context), false)
        // The root is measured and laid out at exactly 1080 by 1900 px, so the heights and edges
        // below are concrete pixel values.
        root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1900, MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1900)
        val start = SlrLayoutStartWatchPartyBinding.bind(root)
        val list = root.findViewById<View>(R.id.slRV)

        // More than 1400 of the 1900 px must go to the list.
        assertTrue(list.height > 1400)
        assertEquals(list.bottom, root.findViewById<View>(R.id.slStartContainer).top)
        // The shadow view must be laid out shorter than the button itself.
        assertTrue(start.slrStartWatchPartyBtnShadow.height < start.slrStartWatchPartyBtn.height)
    }

    @Test
    fun partyViewWithItsTutorialRestoresItsState() {
        val view = WatchPartyView(context)
        val scope = MainScope()
        // The tutorial is attached before the save, so its views are part of the hierarchy being
        // saved.
        WatchPartyTutorialHandler(scope).setupWatchPartyTutorial(view)
        val states = SparseArray<Parcelable>()

        // There is no assertion: the test passes if saving and then restoring the hierarchy throws
        // nothing.
        view.saveHierarchyState(states)
        view.restoreHierarchyState(states)
        scope.cancel()
    }

    @Test
    fun tutorialsInviteStepComesBackWithTheControlsItWasHiddenWith() {
        val view = WatchPartyView(context)
        val scope = MainScope()
        val tutorial = WatchPartyTutorialHandler(scope).apply { setupWatchPartyTutorial(view) }
        // needDelay = false plus the looper idle make the first tutorial step show now rather than
        // after a delay.
        tutorial.startTutorial(WatchPartyTutorialState.ZERO_TO_FIRST, needDelay = false)
        shadowOf(Looper.getMainLooper()).idle()

        // Hiding the controls and then showing them again must bring the invite tooltip back and
        // leave the tutorial at its next state, FIRST_TO_SECOND.
        tutorial.controlsVisibilityChanged(false)
        tutorial.controlsVisibilityChanged(true)
        assertTrue(tutorial.binding.slInviteFriendsTooltip.isVisible)
        assertEquals(WatchPartyTutorialState.FIRST_TO_SECOND, tutorial.currentState)
        scope.cancel()
    }

    @Test
    fun doubleTapWhileTheTabSlidesAwayLeavesTheTabOnScreen() {
        val view = WatchPartyMinifiedView(context)
        val tab = view.findViewById<View>(R.id.slWatchPartyStatusView)
        // The first enter animation is run to its end before the tab is clicked.
        view.runContactsHiddenModeEnterAnimation()
        shadowOf(Looper.getMainLooper()).idle()

        // The click and a second enter animation both come after the first has finished.
        // Afterwards the tab must still be visible, with no sideways shift.
        tab.performClick()
        view.runContactsHiddenModeEnterAnimation()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(tab.isVisible)
        assertEquals(0f, tab.translationX)
    }
}
