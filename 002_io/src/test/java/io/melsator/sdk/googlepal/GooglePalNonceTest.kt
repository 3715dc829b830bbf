package io.melsator.sdk.googlepal

import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.ad.LocalAdServer
import io.melsator.sdk.repository.advertising.GooglePalRepo
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The host registers the PAL plug-in; an ad request of an event then carries the nonce the
 * plug-in made for it (givn), which describes the SDK's player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GooglePalNonceTest {

    private val server = LocalAdServer()

    @After
    fun tearDown() {
        server.close()
        // MelsaTor is process-wide: close this test's container and leave the SDK uninitialized.
        if (MelsaTor.isInitialized()) MelsaTor.koinInjector.close()
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun adRequestCarriesThePluginsNonce() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        MelsaTor.initializeApp(context, "test-sdk-key")
        MelsaTorGooglePal.initSdk(context)
        server.serve(
            "/ad",
            """<VAST version="3.0"><Ad id="a1"><InLine><AdSystem>Local</AdSystem><AdTitle>Ad</AdTitle></InLine></Ad></VAST>"""
        )

        MelsaTor.koin.get<GooglePalRepo>().fetchAd(server.url("/ad?output=vast"), 7L, "question-1")

        // The PAL task reports its nonce on the main thread, so the main looper runs while waiting.
        var recorded: String? = null
        val deadline = System.currentTimeMillis() + 5_000
        while (recorded == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            recorded = server.requests.poll(50, TimeUnit.MILLISECONDS)
        }
        val request = Uri.parse(checkNotNull(recorded) { "no ad request" })
        val nonce = request.getQueryParameter("givn")
        assertTrue(!nonce.isNullOrEmpty())
        val fields = String(Base64.decode(nonce, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
        assertTrue(fields, fields.contains("pt=ExoPlayer"))
        assertTrue(fields, fields.contains("an=${context.packageName}"))
        assertTrue(request.getQueryParameter("an") == context.packageName)
    }
}
