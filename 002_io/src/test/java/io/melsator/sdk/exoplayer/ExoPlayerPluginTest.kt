/*
 * Initialises the SDK, registers the Media3 plug-in and asks its provider for a view. It then
 * registers the ExoPlayer 2 plug-in and re-reads `MelsaTor.videoPlayerProvider`. A player from
 * that provider plays a generated one-second silent WAV in a cache file. The main looper is
 * advanced until the player reports ENDED. The test checks the view's type, the distinct state
 * sequence and the reported duration.
 */
package io.melsator.sdk.exoplayer

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.media3.MelsaTorMedia3Player
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The host registers the ExoPlayer 2 plug-in in a build that also has Media3's: each plug-in's view
 * inflates its own library's layout, and the ExoPlayer 2 player plays a local file in its view.
 */
@RunWith(RobolectricTestRunner::class)
class ExoPlayerPluginTest {

    @After
    fun tearDown() {
        if (MelsaTor.isInitialized()) MelsaTor.koinInjector.close()
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun playsALocalFileInItsViewBesideMedia3() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        MelsaTor.initializeApp(context, "test-sdk-key")
        MelsaTorMedia3Player.initSdk(context)
        // A view is requested from the Media3 provider before the second plug-in registers, so
        // both libraries' layouts get inflated in one process.
        MelsaTor.videoPlayerProvider!!.getVideoPlayerView(context, SLRVideoPlayerView.Type.TEXTURE)
        MelsaTorExoPlayer.initSdk(context)
        // Read again after `MelsaTorExoPlayer.initSdk`; the `ExoVideoPlayerView` assertion shows
        // this is the ExoPlayer 2 provider.
        val provider = MelsaTor.videoPlayerProvider!!

        val view = provider.getVideoPlayerView(context, SLRVideoPlayerView.Type.TEXTURE)
        // 8000 samples at 8000 Hz make one second of audio, hence the 1000 ms duration asserted
        // below. The buffer is 44 header bytes plus 2 bytes per sample: 16044 bytes.
        val file = File(context.cacheDir, "tone.wav").apply { writeBytes(wav(rate = 8000, samples = 8000)) }
        val player = provider.getVideoPlayer(Uri.fromFile(file).toString(), SLRVideoPlayer.Type.DEFAULT, SLRVideoPlayer.RepeatMode.OFF)
        val states = mutableListOf<SLRVideoPlayer.State>()
        player.addListener(object : SLRVideoPlayer.Listener {
            override fun onPlayerStateChanged(state: SLRVideoPlayer.State) { states += state }
            // Any player error throws inside the listener and fails the test.
            override fun onPlayerError(cause: Throwable?) = throw AssertionError(cause)
        })
        view.setVideoPlayer(player)
        player.play()
        // Waits at most 10 s of wall time. Each round advances the main looper by 50 ms and sleeps
        // 10 ms, so the player's own threads can progress.
        val deadline = System.currentTimeMillis() + 10_000
        while (SLRVideoPlayer.State.ENDED !in states && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }

        assertTrue(view is ExoVideoPlayerView)
        // `distinct()` drops repeated reports, leaving exactly READY followed by ENDED.
        assertEquals(listOf(SLRVideoPlayer.State.READY, SLRVideoPlayer.State.ENDED), states.distinct())
        assertEquals(1000L, player.getDuration())
        // The player is released here; tearDown only closes the SDK's container.
        player.release()
    }

    /** A 16-bit mono PCM WAV of silence. */
    private fun wav(rate: Int, samples: Int): ByteArray = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
        .putInt(rate).putInt(rate * 2).putShort(2).putShort(16).put("data".toByteArray()).putInt(samples * 2).array()
}
