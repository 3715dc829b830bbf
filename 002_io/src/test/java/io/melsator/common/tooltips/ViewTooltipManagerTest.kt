package io.melsator.common.tooltips

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewTooltipManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aShowRequestThatBuildsNoTooltipLeavesTheNextOneFreeToShow() {
        val manager = ViewTooltipManager(context)

        manager.show(DefaultViewTooltipHandler(ViewTooltipType.NOTIFICATION) { null }, true)

        assertTrue(manager.canShow(ViewTooltipType.WHOS_WATCHING))
    }
}
