/*
 * Checks two tooltip behaviours on Robolectric views. The first is that a show request whose
 * builder yields nothing leaves the manager free to show another type. The second is that a
 * tooltip shown again while its close is still fading stays attached, and its onClose runs only
 * once.
 */
package io.melsator.common.tooltips

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewTooltipManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aShowRequestThatBuildsNoTooltipLeavesTheNextOneFreeToShow() {
        val manager = ViewTooltipManager(context)

        // The handler's builder lambda returns null, so no tooltip view is built for this request.
        manager.show(DefaultViewTooltipHandler(ViewTooltipType.NOTIFICATION) { null }, true)

        // canShow is asked for a different type, and it is expected to be true because the empty
        // request showed nothing.
        assertTrue(manager.canShow(ViewTooltipType.WHOS_WATCHING))
    }

    @Test
    fun showingAgainDuringTheExitFadeKeepsTheNewTooltipAndClosesTheOldOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val target = View(activity).also { activity.setContentView(it) }
        var closed = 0
        // closed counts onClose calls so the test can tell how many times the close ran.
        val tooltip = ViewTooltip.on(target).customView(View(activity)).onClose { closed++ }

        tooltip.show()
        // close starts the exit fade, whose work waits on the main looper until the looper is
        // idled.
        tooltip.close()
        // show runs again before the fade finishes and returns the view that should stay on
        // screen.
        val view = tooltip.show()
        // Idling the looper lets the pending fade end, which must not detach the new view or fire
        // onClose a second time.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(view.parent)
        assertEquals(1, closed)
    }
}
