package io.melsator.sdk.ad.builder

import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorAd
import io.melsator.sdk.model.games.ButtonType
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.repository.promotion.PromotionPusherRepo
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A host builds a 1:1 ad with MelsaTorAd.standard11; after the ad's delay the SDK pushes it as a
 * promotion for the overlay (PromotionPusherRepo), which MelsaTorFragment opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MelsaTorAdStandardTest {

    @After
    fun tearDown() {
        // MelsaTor is process-wide: close this test's container and leave the SDK uninitialized.
        if (MelsaTor.isInitialized()) MelsaTor.koinInjector.close()
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun standard11BecomesAPromotionAfterItsDelay() = runBlocking {
        MelsaTor.initializeApp(ApplicationProvider.getApplicationContext(), "test-sdk-key")
        val promotions = MelsaTor.koin.get<PromotionPusherRepo>().getPromotionStateFlow()
        promotions.value = null

        val started = System.currentTimeMillis()
        val result = MelsaTorAd.standard11 {
            sponsorImageUrl = "http://localhost/sponsor.png"
            contentImage("http://localhost/ad.png")
            buttonSimple("Shop now", "http://localhost/shop")
            delay(300)
        }
        assertTrue(result.isSuccess)
        // Nothing is pushed before the delay has passed.
        assertNull(promotions.value)

        val promotion = withTimeout(5_000) { promotions.filterNotNull().first() }
        assertTrue(System.currentTimeMillis() - started >= 300)
        assertEquals(PromotionType.IAB11, promotion.type)
        assertEquals("http://localhost/ad.png", promotion.options?.banner?.imageUrl)
        assertEquals(ButtonType.BASIC, promotion.button.buttonType)
        assertEquals("Shop now", promotion.button.label)
    }
}
