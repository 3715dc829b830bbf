/*
 * Checks that a who's-watching button created in code gives itself a 24 dp height when added to a
 * parent without layout params.
 */
package io.melsator.common.views

import android.content.Context
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import io.melsator.common.extensions.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SLRWhosWatchingButtonTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aButtonMadeInCodeJoinsAParentWithoutParamsAt24dp() {
        val parent = FrameLayout(context)

        // addView without params uses the child's own layout params when it has them, so the
        // button must set them itself for the height to be 24 dp.
        parent.addView(SLRWhosWatchingButton(context))

        // 24F.dp converts 24 dp to pixels at the test density.
        assertEquals(24F.dp, parent.getChildAt(0).layoutParams.height)
    }
}
