/*
 * Checks that VideoViewModel, once told playback started, polls its player and reports the 25%,
 * 50% and 75% quartiles and completion once each, in order. The fake player's position is real
 * uptime since the test began. The main looper is idled in timed steps, which both advances
 * playback and runs the model's polling.
 */
package io.melsator.common.viewmodel

import android.os.Looper
import android.os.SystemClock
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.model.analytics.CommonKind
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoViewModelTest {

    @Test
    fun aFourSecondVideoReportsEachQuartileAndItsCompletion() {
        // On Robolectric's paused main looper, SystemClock uptime advances only as the looper is
        // idled, so the position equals the idle time that has passed.
        val start = SystemClock.uptimeMillis()
        val player = object : SLRVideoPlayer {
            override fun getCurrentPosition() = SystemClock.uptimeMillis() - start
            override fun getDuration() = 4000L
            // The player stops "playing" once the position reaches the 4000 ms duration.
            override fun isPlaying() = getCurrentPosition() < getDuration()
            override fun play() = Unit
            override fun pause() = Unit
            override fun release() = Unit
            override fun isReleased() = false
            override fun seekTo(position: Long) = Unit
            override fun addListener(listener: SLRVideoPlayer.Listener) = Unit
            override fun removeListener(listener: SLRVideoPlayer.Listener) = Unit
            override fun getVolume() = 1F
            override fun setVolume(volume: Float) = Unit
        }
        val model = object : VideoViewModel<Unit>(Unit, SLRCoroutineDispatcherProvider()) {
            val events = mutableListOf<CommonKind>()
            // The player is set in init so the model has it before onIsPlayingChanged starts
            // tracking.
            init { videoPlayer = player }
            // Events are recorded in order instead of being sent anywhere.
            override fun triggerEvent(kind: CommonKind) { events += kind }
        }

        model.onIsPlayingChanged(true)
        // Five one-second steps pass 1000, 2000, 3000 and 4000 ms, which are the 25%, 50%, 75% and
        // 100% marks of 4000 ms. The extra step shows that nothing is reported again after
        // completion.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

        assertEquals(
            listOf(CommonKind.AD_VIDEO_Q25, CommonKind.AD_VIDEO_Q50, CommonKind.AD_VIDEO_Q75, CommonKind.AD_VIDEO_COMPLETE),
            model.events
        )
    }
}
