/*
 * Inflates each ad-screen layout with the SDK theme and lays it out at an exact phone-overlay
 * pixel size. It fills the views a fragment would fill, then checks their bounds: that they stack
 * in order, have non-zero size, match the expected media ratios and end at or above the bottom
 * edge H. Two paused-ad tests go through setupView. One of them puts the layout in a real activity
 * and idles the main looper so work posted by setupView runs between ads.
 */
package io.melsator.sdk.ad

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.R
import io.melsator.sdk.ad.model.AdUi
import io.melsator.sdk.ad.model.QR
import io.melsator.sdk.ad.model.StandardAd
import io.melsator.sdk.databinding.SlrFragmentFullBleedAdBinding
import io.melsator.sdk.databinding.SlrFragmentPromotionBinding
import io.melsator.sdk.databinding.SlrFragmentPromotionFullBinding
import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding
import io.melsator.sdk.databinding.SlrFragmentSsaiBannerBinding
import io.melsator.sdk.databinding.SlrFragmentStandardAdBinding
import io.melsator.sdk.model.games.MediaFormat
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.main.promotion.PromotionShop
import io.melsator.sdk.main.promotion.PromotionShopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The promotion, shop, image click-through, full-bleed, SSAI banner and paused-ad screens lay out on a phone-sized overlay: each view
 * their code fills lies inside the screen, none pushed out below it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
class AdScreenLayoutsTest {

    /**
     * W is 411 dp at xxhdpi's density of 3: 411 × 3 = 1233 px.
     */
    private companion object {
        // The top overlay of a 411 x 891 dp phone at xxhdpi.
        const val W = 1233
        const val H = 1979
    }

    /**
     * Wrapping the context in the SDK theme lets the layouts' theme attributes resolve when
     * inflated outside an activity.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.MelsaTorSDK_AppTheme))

    /**
     * Exact measure specs force the root to W × H, and layout then places every child. Each view's
     * left, top, right and bottom are relative to its own parent, so every comparison is made in
     * the frame of the compared views' parents.
     */
    private fun View.laidOut() = apply {
        measure(MeasureSpec.makeMeasureSpec(W, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(H, MeasureSpec.EXACTLY))
        layout(0, 0, W, H)
    }

    @Test
    fun promotionShowsSponsorMediaAndButtonsOnScreen() {
        val binding = SlrFragmentPromotionBinding.inflate(inflater)
        // An IAB11's square media, as setupMediaContainer sizes it.
        binding.slMediaContainer.layoutParams.height = W - 96
        binding.root.laidOut()

        assertTrue(binding.slSponsorTV.bottom < binding.slDivider.top)
        assertTrue(binding.slMediaContainer.top > binding.slDivider.bottom)
        assertTrue(binding.slMediaContainer.bottom < binding.slButtonsLayout.root.top)
        // The image fills the container's height, so it is sized by its container rather than by
        // an image it does not have.
        assertEquals(W - 96, binding.slImagePromotion.height)
        assertTrue(binding.slButtonsLayout.root.bottom <= H)
    }

    @Test
    fun imageClickThroughPromotionIsACardOfSponsorMediaTitleOverTextAndButtons() {
        val binding = SlrFragmentPromotionFullBinding.inflate(inflater)
        // The close and why icons are made visible so their positions take part in the layout.
        binding.slCloseImage.visibility = View.VISIBLE
        binding.slWhyIv.visibility = View.VISIBLE
        binding.slTitle!!.text = "Image deal"
        binding.slText.text = "Two drinks for the price of one"
        binding.root.laidOut()

        // The card's right edge at W − 48 leaves a 48 px margin, and the why icon must sit left of
        // a close icon of non-zero width.
        assertTrue(binding.slrCL!!.right == W - 48 && binding.slWhyIv.right <= binding.slCloseImage.left && binding.slCloseImage.width > 0)
        assertTrue(binding.slSponsorTV.bottom < binding.slDivider!!.top && binding.slDivider!!.bottom < binding.slMediaContainer.top)
        // The media is 16:9 at the card width W − 96: 1137 × 9 / 16 = 639 in integer maths, with 1
        // px allowed for rounding in layout.
        assertTrue(Math.abs(binding.slImagePromotion.height - (W - 96) * 9 / 16) <= 1)
        assertTrue(binding.slMediaContainer.bottom < binding.slTitle!!.top && binding.slTitle!!.bottom <= binding.slText.top)
        assertTrue(binding.slText.bottom < binding.slButtonsLayout.root.top && binding.slButtonsLayout.root.bottom <= H)
    }

    @Test
    fun shopPromotionShowsItsProductImageTitlePriceSizesAndDetailsInOrder() {
        val binding = SlrFragmentPromotionShopBinding.inflate(inflater)
        binding.slTitle.text = "Trail runner"
        // setPrice fills separate whole and cent views, and both are expected to get a width
        // below.
        binding.slPrice.setPrice("49.99", false)
        binding.slSubtextTV.text = "Light and quick"
        // Two sizes are given to the adapter so the list lays out two children.
        binding.slRV.adapter = PromotionShopFragment.Adapter {}.apply { setItems(listOf(PromotionShop.Size("M", "m"), PromotionShop.Size("L", "l"))) }
        binding.root.laidOut()

        with(binding) {
            assertTrue(slDivider.bottom <= slContentCL!!.top && slImagePromotion.height > 0 && slImagePromotion.bottom < slTitle.top)
            assertTrue(slTitle.bottom <= slPrice.top && slPrice.binding.slPriceTV.width > 0 && slPrice.binding.slCentTV.width > 0)
            // Both size items end in the left half of the list, so they are laid out side by side
            // from the start edge.
            assertTrue(slPrice.bottom < slRV.top && slRV.childCount == 2 && slRV.getChildAt(1).right < slRV.width / 2)
            assertTrue(slRV.bottom < slDescriptionCV.top && slSubtextTV.height > 0 && slContentCL!!.bottom <= slButtonsLayout.root.top)
        }
    }

    @Test
    fun ssaiBannerShowsItsTextsAndQrCodeOnScreen() {
        val binding = SlrFragmentSsaiBannerBinding.inflate(inflater)
        // The QR text is hidden before the code is set, so only the QR image needs to fit.
        binding.slQRView.hideText()
        binding.slQRView.setQr("https://example.com/landing", null)
        binding.root.laidOut()

        // The title has height, and the text ends above the QR view, which ends on screen.
        assertTrue(binding.slTitle.height > 0 && binding.slText.bottom < binding.slQRView.top)
        assertTrue(binding.slQRView.binding.slQrIV.width > 0 && binding.slQRView.bottom <= H)
    }

    @Test
    fun pausedAdIsACardOfImageTitleOverBodyAndQrCodeWithItsLabel() {
        val binding = SlrFragmentStandardAdBinding.inflate(inflater)
        // The card is the custom view inside the paused-ad layout, and setupView fills it from a
        // StandardAd.
        val card = binding.slStandardAdView
        // The ad has a 2:1 media format, an image, and a big QR code at the start with a "Scan"
        // label.
        card.setupView(StandardAd(PromotionLogoMode.PROMOTION_LOGO_MODE_UNSET, "", null, MediaFormat.F2_1, "Paused?",
            "Grab a drink", AdUi.MediaContent.Image("http://localhost/ad.png"), QR("http://localhost/qr", "Scan", QR.Position.Start, QR.Size.Big), null))
        binding.root.laidOut()

        with(card.binding) {
            // The card is inset from both side edges, and the image view is shown for image
            // content.
            assertTrue(card.left > 0 && card.right < W && slMediaContainer.slImageView.visibility == View.VISIBLE)
            assertTrue(slMediaContainer.root.bottom <= slTextContainer.top && slTitle.bottom <= slText.top)
            assertTrue(slTextContainer.bottom <= slQRView.top && slQRView.binding.slQrTitleTV.width > 0)
            assertTrue(slQRView.bottom <= slButtonsLayout.root.top && card.bottom <= H)
        }
    }

    /** The paused-ad card is reused: after an ad of no media format, the next ad's image is shown. */
    @Test
    fun pausedAdShowsTheNextAdsImageAfterAnAdWithoutMediaFormat() {
        val binding = SlrFragmentStandardAdBinding.inflate(inflater)
        // The layout goes into a set-up activity so that work setupView posts to the main looper
        // runs when the looper is idled.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().setContentView(binding.root)
        val card = binding.slStandardAdView
        // This ad has a null media format.
        val ad = StandardAd(PromotionLogoMode.PROMOTION_LOGO_MODE_UNSET, "", null, null, "Paused?",
            "Grab a drink", AdUi.MediaContent.Image("http://localhost/ad.png"), null, null)
        card.setupView(ad)
        // Idling runs whatever the first setupView posted before the next ad arrives.
        shadowOf(Looper.getMainLooper()).idle()

        // The same ad with a 2:1 format reuses the card.
        card.setupView(ad.copy(mediaFormat = MediaFormat.F2_1))
        shadowOf(Looper.getMainLooper()).idle()

        // The media container must be visible again, so setupView must undo what it set for the ad
        // with no format.
        assertEquals(View.VISIBLE, card.binding.slMediaContainer.root.visibility)
    }

    @Test
    fun fullBleedContainerCoversTheScreenWithItsButtonsInside() {
        val binding = SlrFragmentFullBleedAdBinding.inflate(inflater)
        // The resume button is made visible so it takes part in the layout.
        binding.slResumeBtn.visibility = View.VISIBLE
        binding.root.laidOut()

        // The container and background span the full overlay height H.
        assertEquals(H, binding.slContainer.height)
        assertEquals(H, binding.slBackground.height)
        assertTrue(binding.slResumeBtn.bottom <= H && binding.slResumeBtn.height > 0)
        // The title starts above the resume button.
        assertTrue(binding.slTitle.top < binding.slResumeBtn.top)
    }
}
