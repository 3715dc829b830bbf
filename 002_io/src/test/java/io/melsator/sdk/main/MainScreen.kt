package io.melsator.sdk.main

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import io.melsator.sdk.R
import io.melsator.sdk.SdkOnStandInBackend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's main screen (MelsaTorFragment in an activity, as a host shows it) on the SDK started
 * over the stand-in backend; closing it closes the SDK too.
 */
internal class MainScreen(val sdk: SdkOnStandInBackend = SdkOnStandInBackend()) : AutoCloseable {

    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    val fragment = MelsaTorFragment()

    init {
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "MelsaTorFragment")
            .commitNow()
        idle()
    }

    val viewModel: MelsaTorViewModel get() = fragment.viewModel

    val navigator: MelsaTorNavigator get() = requireNotNull(fragment.overlayNavigator)

    fun navController(): NavController =
        (fragment.childFragmentManager.findFragmentById(R.id.slHomeNavHostFragment) as NavHostFragment).navController

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    override fun close() {
        controller.pause().stop().destroy()
        // What destroying left on the main looper runs now (a cancelled collector still to resume
        // would otherwise hold the host's player events for the later tests).
        idle()
        sdk.close()
    }
}

/** A finger's touch down and up at (x, y) of [view], as a user's tap. */
internal fun tap(view: View, x: Float, y: Float) {
    val at = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, y, 0))
}
