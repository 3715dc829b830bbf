/*
 * Stand-in for com.google.ads.interactivemedia.pal.NonceLoader (Google PAL, play-services-pal,
 * not served by Maven Central). Only the members the SDK calls: the (Context, ConsentSettings)
 * constructor and loadNonceManager(NonceRequest), which completes its Task off the calling thread
 * with a NonceManager whose nonce encodes the request and a fresh random part.
 */
package com.google.ads.interactivemedia.pal

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.security.SecureRandom
import java.util.concurrent.Executors

class NonceLoader(
    context: Context,
    private val consentSettings: ConsentSettings,
) {

    private val packageName: String = context.packageName
    private val random = SecureRandom()
    private val executor = Executors.newSingleThreadExecutor()

    fun loadNonceManager(request: NonceRequest): Task<NonceManager> {
        val source = TaskCompletionSource<NonceManager>()
        executor.execute {
            runCatching { NonceManager(createNonce(request)) }
                .onSuccess { source.setResult(it) }
                .onFailure { source.setException(it as? Exception ?: RuntimeException(it)) }
        }
        return source.task
    }

    private fun createNonce(request: NonceRequest): String {
        val salt = ByteArray(16).also { random.nextBytes(it) }
        val fields = listOf(
            "an=$packageName",
            "pt=${request.playerType.orEmpty()}",
            "cp=${request.continuousPlayback.flag()}",
            "ic=${request.iconsSupported.flag()}",
            "w=${request.videoPlayerWidth ?: 0}",
            "h=${request.videoPlayerHeight ?: 0}",
            "ap=${request.willAdAutoPlay.flag()}",
            "mu=${request.willAdPlayMuted.flag()}",
            "st=${consentSettings.allowStorage.flag()}",
            "r=${salt.joinToString("") { "%02x".format(it) }}",
        ).joinToString("&")
        return Base64.encodeToString(fields.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    private fun Boolean?.flag(): String = if (this == true) "1" else "0"
}
