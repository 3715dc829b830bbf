/*
 * Wraps Google PAL nonce handling and ad tracking requests behind SLRGooglePalInterface, and
 * initSdk installs the instance on MelsaTor. Construction builds one NonceLoader with storage
 * disallowed. getNonce loads or reuses a NonceManager cached per event id and makes it the target
 * of sendPlaybackStart and sendPlaybackEnd. Those playback calls do nothing until getNonce has
 * produced a manager. trackEvent sends a GET to the given URL through Retrofit.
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

class MelsaTorGooglePal private constructor(private val context: Context) : SLRGooglePalInterface {
    interface GoogleAdTrackingApi {
        @GET
        suspend fun trackEvent(@Url url: String): ResponseBody
    }

    companion object {
        fun initSdk(context: Context) {
            MelsaTor.googlePal = MelsaTorGooglePal(context)
        }
    }

    private var nonceLoader: NonceLoader? = null

    private var _nonceManager: NonceManager? = null

    /**
     * A stored null counts as a miss under the elvis in getManager, so that event id is loaded
     * again on its next call.
     */
    private val nonceMangerMap: ArrayMap<Long, NonceManager?> = ArrayMap()


    /**
     * Although lazy, this is built during construction, because the trackingService initializer
     * reads it.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    private val trackingService: GoogleAdTrackingApi =
        Retrofit.Builder()
            .baseUrl("https://pubads.g.doubleclick.net")
            .client(okHttpClient)
            .build()
            .create(GoogleAdTrackingApi::class.java)

    init {
        initNonceLoader(context)
    }
    private fun initNonceLoader(context: Context) {
        val settings = ConsentSettings.builder().allowStorage(false).build()
        nonceLoader = NonceLoader(context, settings)
    }

    private suspend fun getManager(eventId: Long): NonceManager? {
        // The also block runs only on a cache miss and stores the loaded result under eventId.
        return nonceMangerMap[eventId] ?: nonceLoader?.let { loadManager(it) }.also {
            nonceMangerMap[eventId] = it
        }
    }

    private suspend fun loadManager(loader: NonceLoader): NonceManager? {
        // Suspends until the PAL task finishes. A failure is rethrown to the caller, so getNonce
        // throws and nothing is cached.
        return suspendCancellableCoroutine { cont ->
            val request = NonceRequest.builder()
                .playerType("ExoPlayer")
                .continuousPlayback(false)
                .iconsSupported(true)
                .videoPlayerWidth(480)
                .videoPlayerHeight(480)
                .willAdAutoPlay(false)
                .willAdPlayMuted(false)
                .build()
            loader.loadNonceManager(request)
                .addOnSuccessListener {
                    cont.resume(it)
                }
                .addOnFailureListener {
                    cont.resumeWithException(it)
                }
        }
    }


    override suspend fun getNonce(eventId: Long): String? {
        // Each call replaces the manager that playback signals go to, even with null.
        getManager(eventId).let { manager ->
            _nonceManager = manager
            return manager?.nonce
        }
    }

    override suspend fun trackEvent(url: String): ResponseBody {
        return trackingService.trackEvent(url)
    }

    override fun sendPlaybackStart() {
        _nonceManager?.sendPlaybackStart()
    }

    override fun sendPlaybackEnd() {
        _nonceManager?.sendPlaybackEnd()
    }

}
