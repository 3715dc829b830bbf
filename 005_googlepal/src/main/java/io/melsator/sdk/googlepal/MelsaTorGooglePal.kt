/*
 * Supplies Google PAL nonces per event and reports playback to PAL for the MelsaTor SDK. initSdk
 * registers an instance, whose construction builds a NonceLoader with storage consent turned off.
 * getNonce loads or reuses a NonceManager for the event id and records it as the current manager.
 * The playback methods report through that current manager, so they do nothing until getNonce has
 * returned one. trackEvent issues a plain GET to whatever URL it is given.
 */
package io.melsator.sdk.googlepal

import android.content.Context

import androidx.collection.ArrayMap

import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceManager
import com.google.ads.interactivemedia.pal.NonceRequest

import io.melsator.sdk.SLRGooglePalInterface
import io.melsator.sdk.MelsaTor

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * MelsaTor Google PAL integration: provides nonces per event and reports playback to PAL.
 */
class MelsaTorGooglePal private constructor(private val context: Context) : SLRGooglePalInterface {

    companion object {
        /**
         * Each call constructs a new instance and hands it to MelsaTor.setGooglePal.
         */
        fun initSdk(context: Context) {
            MelsaTor.setGooglePal(MelsaTorGooglePal(context))
        }
    }

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    private var nonceLoader: NonceLoader? = null
    private var nonceManager: NonceManager? = null

    /**
     * Holds one manager per event id, with no removal path. A stored null counts as absent, so the
     * next lookup tries loading again.
     */
    private val nonceMangerMap = ArrayMap<Long, NonceManager?>()

    private val trackingService: GoogleAdTrackingApi = Retrofit.Builder()
        .baseUrl("https://pubads.g.doubleclick.net")
        .client(okHttpClient)
        .build()
        .create(GoogleAdTrackingApi::class.java)

    interface GoogleAdTrackingApi {
        @GET
        suspend fun trackEvent(@Url url: String): ResponseBody
    }


    init {
        initNonceLoader(context)
    }

    private fun initNonceLoader(context: Context) {
        val consentSettings = ConsentSettings.builder()
            .allowStorage(false)
            .build()
        nonceLoader = NonceLoader(context, consentSettings)
    }

    private suspend fun getManager(eventId: Long) : NonceManager? {
        // The first call for an id suspends while PAL builds a manager, and later calls reuse the
        // cached one.
        val manager = nonceMangerMap[eventId] ?: nonceLoader?.loadManager()
        nonceMangerMap[eventId] = manager
        return manager
    }

    private suspend fun NonceLoader.loadManager(): NonceManager {
        // Turns PAL's task callbacks into a suspension, so a load failure is thrown out of
        // getNonce.
        return suspendCancellableCoroutine { continuation ->
            val nonceRequest =
                NonceRequest.builder()
                    .playerType("ExoPlayer")
                    .continuousPlayback(false)
                    .iconsSupported(true)
                    .videoPlayerWidth(480)
                    .videoPlayerHeight(480)
                    .willAdAutoPlay(false)
                    .willAdPlayMuted(false)
                    .build()

            loadNonceManager(nonceRequest)
                .addOnSuccessListener { nonceManager ->
                    continuation.resume(nonceManager)
                }.addOnFailureListener { error ->
                    continuation.resumeWithException(error)
                }
        }
    }

    override suspend fun getNonce(eventId: Long): String? {
        // Replaces the shared current manager, so playback reports go to the most recently
        // requested event.
        nonceManager = getManager(eventId)
        return nonceManager?.nonce
    }

    override suspend fun trackEvent(url: String): ResponseBody {
        return trackingService.trackEvent(url)
    }

    override fun sendPlaybackStart() {
        nonceManager?.sendPlaybackStart()
    }

    override fun sendPlaybackEnd() {
        nonceManager?.sendPlaybackEnd()
    }
}
