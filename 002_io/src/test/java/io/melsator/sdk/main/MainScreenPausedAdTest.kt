/*
 * Drives the main screen's ad and promotion flows end to end. A backend store publishes questions
 * for the event and records the gRPC requests it gets. LocalAdServer serves VAST, VMAP and image
 * bodies and keeps each fetched path. MelsaTorHostApi, MelsaTorAd and MelsaTorAdSSAI supply player
 * state, host ads and SSAI creatives. The tests wait through awaitOnMain or awaitTop rather than
 * asserting at once, because the screen reacts asynchronously; the event tests call startEvent
 * before any question is published.
 */
package io.melsator.sdk.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.melsator.analytics.common.v1.Kind
import com.melsator.analytics.statistics.v1.StatisticsGrpc
import com.melsator.interactive.common.AdMode
import com.melsator.interactive.common.Banner
import com.melsator.interactive.common.PromotionShop
import com.melsator.interactive.common.PromotionType
import com.melsator.interactive.common.Question
import com.melsator.interactive.common.QuestionAppearance
import com.melsator.interactive.common.QuestionOptions
import com.melsator.interactive.common.QuestionPosition
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import com.melsator.interactive.feed.EventOptions
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.Moderation
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorAd
import io.melsator.sdk.MelsaTorAdSSAI
import io.melsator.sdk.MelsaTorHostApi
import io.melsator.sdk.R
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.ad.LocalAdServer
import io.melsator.sdk.ad.ssai.SsaiAdProcessor
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.repository.promotion.PromotionRepo
import io.melsator.sdk.social.awaitOnMain
import io.melsator.sdk.usecases.QuestionInteractor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Ads the backend publishes for the event on the main screen: a full-bleed VAST promotion and a VMAP
 * promotion open their screens with the ads fetched for them (each tag fetched once); a shop promotion
 * shows its product, and a next promotion's screen stays open over it; the host's player pausing opens
 * the event's paused ad after its delay, also once an SSAI banner has ended, and playing again closes it
 * (a paused ad an SSAI banner held back no longer opens later, even for a promotion coming with the play).
 * A host's own VAST ad (MelsaTorAd) opens its full-bleed screen, again when shown after hide() or after the user's back,
 * and its request and the stream resuming on hide() reach the analytics.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenPausedAdTest {

    private val screen = MainScreen()
    /**
     * The store both publishes feed questions for an event and lists the requests received per
     * gRPC method, which the analytics test reads.
     */
    private val backend = screen.sdk.backend
    /**
     * serve() maps a path to a body, url() turns a path into an absolute URL, and requests holds
     * the fetched paths, query included, in fetch order; tests count ad tag fetches from it.
     */
    private val ads = LocalAdServer()

    @After
    fun tearDown() {
        ads.close()
        screen.close()
    }

    @Test
    fun aPausedPlayerShowsTheEventsPausedAdUntilItPlaysAgain() {
        // Publishes a promotion in AD_MODE_PAUSED and waits a second before the player state
        // changes.
        startEventWithPausedAd()

        // Reporting the player as not playing is what opens the paused ad; the 12 s timeout leaves
        // room for its delay.
        MelsaTorHostApi.notifyPlayerPlaying(false)
        awaitTop(R.id.fragmentStandardAd, timeoutMs = 12_000)

        MelsaTorHostApi.notifyPlayerPlaying(true)
        // The wait ends when anything other than the standard ad is on top, so no particular
        // destination is required after closing.
        awaitOnMain { screen.navigator.getTopCurrentDestination()?.takeIf { it.id != R.id.fragmentStandardAd } }
    }

    @Test
    fun thePausedAdShowsAgainAfterAnSsaiBanner() {
        pauseWhileAnSsaiBannerHoldsThePausedAdBack()

        // After the banner has ended, the paused ad opens only once a play and then a fresh pause
        // follow.
        MelsaTorHostApi.notifyPlayerPlaying(true)
        screen.idle()
        MelsaTorHostApi.notifyPlayerPlaying(false)
        awaitTop(R.id.fragmentStandardAd, timeoutMs = 12_000)
    }

    @Test
    fun aPausedAdHeldBackByAnSsaiBannerStaysClosedOncePlaying() {
        pauseWhileAnSsaiBannerHoldsThePausedAdBack()

        // Play, then a new promotion in the same moment: the promotion opens, never the paused ad.
        MelsaTorHostApi.notifyPlayerPlaying(true)
        screen.idle()
        // Every destination the top nav host enters from now on is recorded, so a paused ad that
        // opened and closed between two checks would still show up here.
        val entered = mutableListOf<Int>()
        (screen.fragment.childFragmentManager.findFragmentById(R.id.slTopHomeNavHostFragment) as NavHostFragment).navController
            .addOnDestinationChangedListener { _, destination, _ -> entered += destination.id }
        // AD_MODE_UNSET makes this an ordinary promotion rather than a paused ad.
        backend.store.publishQuestion(EVENT, iab21("promo-next", AdMode.AD_MODE_UNSET))

        awaitTop(R.id.fragmentPromotion)
        assertFalse(R.id.fragmentStandardAd in entered)
    }

    @Test
    fun aHostsOwnVastAdOpensItsImageFullBleed() {
        ads.serve("/vast/host.xml", vast("host", "Host spot"))
        // runBlocking waits for the suspend call, and only the Result's success is checked before
        // the full-bleed screen is awaited.
        val result = runBlocking { MelsaTorAd.googlePal { contentVastUrl(ads.url("/vast/host.xml")); viewFullScreen() } }

        assertTrue(result.isSuccess)
        awaitTop(R.id.fragmentFullBleedAd)
        awaitOnMain { screen.fragment.requireView().findViewById<View>(R.id.slrAdImage) }
    }

    @Test
    fun aHostsOwnVastAdReportsItsRequestAndTheStreamResumingOnHide() {
        // Analytics send the user's id as a number, as the backend's user ids are.
        screen.sdk.session.user = User("7", name = "Fan")
        ads.serve("/vast/host.xml", vast("host", "Host spot"))
        assertTrue(runBlocking { MelsaTorAd.googlePal { contentVastUrl(ads.url("/vast/host.xml")); viewFullScreen() } }.isSuccess)
        awaitTop(R.id.fragmentFullBleedAd)
        MelsaTorAd.hide()

        // Polls sent to the statistics service are flattened into their data entries; the wait
        // ends once both kinds have been sent, in any order and next to other kinds.
        awaitOnMain {
            backend.store.requests(StatisticsGrpc.getPollsSendMethod()).flatMap { it.dataList }.map { it.kind }
                .takeIf { it.containsAll(listOf(Kind.KIND_EXTERNAL_AD_REQUESTED, Kind.KIND_STREAM_RESUMED)) }
        }
    }

    /**
     * Showing the same host ad three times checks that closing it with hide() leaves nothing
     * behind that would stop the next show.
     */
    @Test
    fun aHostsOwnAdShownAgainAfterHideOpensAgain() = showTheHostsOwnAdThreeTimesClosingItWith { MelsaTorAd.hide() }

    @Test
    fun aHostsOwnAdClosedWithBackOpensAgain() =
        showTheHostsOwnAdThreeTimesClosingItWith { screen.fragment.requireActivity().onBackPressedDispatcher.onBackPressed() }

    @Test
    fun aFullBleedVastPromotionShowsItsAdFetchedOnce() {
        ads.serve("/vast/fb.xml", vast("fb", "Full-bleed spot"))
        startEvent()
        // Setting the full-bleed position is what sends this promotion to the full-bleed screen; a
        // plain promotion() opens the shop screen instead.
        backend.store.publishQuestion(EVENT, promotion("promo-fb", ads.url("/vast/fb.xml")).toBuilder()
            .setAppearance(QuestionAppearance.newBuilder().setPosition(QuestionPosition.QUESTION_POSITION_FULL_BLEED))
            .build())

        awaitTop(R.id.fragmentFullBleedAd)
        awaitOnMain { shownTexts(screen.fragment.requireView()).takeIf { "Acme offer" in it && "Cold drinks" in it } }
        // Only VAST fetches are compared, so the banner image does not count; a second fetch of
        // the same tag would lengthen the list and fail.
        assertEquals(listOf("/vast/fb.xml"), ads.requests.filter { it.startsWith("/vast/") })
    }

    @Test
    fun aVmapPromotionOpensItsScreenWithTheAdsOfItsBreaks() {
        ads.serve("/vast/one.xml", vast("one", "First spot"))
        ads.serve("/vast/two.xml", vast("two", "Second spot"))
        // Two linear breaks, one at start and one at 15 s, each pointing at its own VAST tag on
        // the local server.
        ads.serve("/vmap.xml", """<vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
            <vmap:AdBreak timeOffset="start" breakType="linear"><vmap:AdSource><vmap:AdTagURI><![CDATA[${ads.url("/vast/one.xml")}]]></vmap:AdTagURI></vmap:AdSource></vmap:AdBreak>
            <vmap:AdBreak timeOffset="00:00:15.000" breakType="linear"><vmap:AdSource><vmap:AdTagURI><![CDATA[${ads.url("/vast/two.xml")}]]></vmap:AdTagURI></vmap:AdSource></vmap:AdBreak>
            </vmap:VMAP>""")
        startEvent()
        // The promotion flow is obtained before publishing so that its value can be polled for
        // this question id.
        val promotions = screen.sdk.koin.get<PromotionRepo>().observePromotion()
        // The query string is kept to check that the VMAP URL is fetched exactly as given.
        backend.store.publishQuestion(EVENT, promotion("promo-vmap", ads.url("/vmap.xml?gdfp_req=1")))

        val promotion = awaitOnMain { promotions.value?.takeIf { it.questionId == "promo-vmap" } }
        // Each break's VAST ad is resolved into the promotion's gams in break order: "one" from
        // the start break, then "two".
        assertEquals(listOf("one", "two"), promotion.gams?.map { it.id })
        awaitTop(R.id.fragmentPromotionShop)
        // The VMAP is fetched first, then its tags in break order, each only once.
        assertEquals(listOf("/vmap.xml?gdfp_req=1", "/vast/one.xml", "/vast/two.xml"), ads.requests.filter { it.startsWith("/vmap") || it.startsWith("/vast/") })
    }

    @Test
    fun aShopPromotionShowsItsProductAndMarksTheChosenSize() {
        startEvent()
        backend.store.publishQuestion(EVENT, shopPromotion("shop-a", "Trail runner", "M", "L"))

        awaitTop(R.id.fragmentPromotionShop)
        // The price 49.99 shows as two texts, "49" and "99"; the brand is matched only as part of
        // a longer text.
        awaitOnMain { shownTexts(screen.fragment.requireView()).takeIf { it.containsAll(listOf("Trail runner", "49", "99", "M", "L")) && it.any { text -> "Brand: Acme" in text } } }
        // The product image is fetched from the local server under the promotion's id.
        awaitOnMain { ads.requests.firstOrNull { it == "/img/shop-a.png" } }
        val sizes = screen.fragment.requireView().findViewById<RecyclerView>(R.id.slRV)
        // Clicks the second size card, L in the order the sizes were given.
        sizes.getChildAt(1).performClick()
        screen.idle()
        // The unchosen card 0 and the chosen card 1 are compared with exact colour ints, so
        // changing either colour breaks this check.
        assertEquals(listOf(0x1AFFFFFF, 0xFFFFFFFF.toInt()), (0..1).map { (sizes.getChildAt(it) as MaterialCardView).cardBackgroundColor.defaultColor })
    }

    @Test
    fun aShopPromotionWithoutSendToShowsNoSendToButton() {
        startEvent()
        backend.store.publishQuestion(EVENT, shopPromotion("shop-a", "Trail runner", "M"))
        awaitOnMain { shownTexts(screen.fragment.requireView()).takeIf { "Trail runner" in it } }
        // Idling lets the layout settle before the visibility is read.
        screen.idle()
        // The shop from shopPromotion sets no send-to at all, and slSTB must then be GONE.
        assertEquals(View.GONE, screen.fragment.requireView().findViewById<View>(R.id.slSTB).visibility)
    }

    @Test
    fun aSecondShopPromotionsScreenStaysOpenAfterTheFirstCloses() {
        startEvent()
        backend.store.publishQuestion(EVENT, shopPromotion("shop-a", "Trail runner", "M"))
        awaitOnMain { shownTexts(screen.fragment.requireView()).takeIf { "Trail runner" in it } }

        backend.store.publishQuestion(EVENT, shopPromotion("shop-b", "Rain cap", "S"))
        awaitOnMain { shownTexts(screen.fragment.requireView()).takeIf { "Rain cap" in it } }
        // The sleep and idle give a delayed close of the first shop screen time to run, so the
        // check sees whether that close also takes the second screen down.
        Thread.sleep(500)
        screen.idle()
        assertEquals(R.id.fragmentPromotionShop, screen.navigator.getTopCurrentDestination()?.id)
        assertTrue("Rain cap" in shownTexts(screen.fragment.requireView()))
    }

    @Test
    fun theSideBySideScreenOverAShopScreenShowsItsCloseAndWhyAdAndCloses() {
        // This VAST has only a non-linear image creative, with no linear one.
        ads.serve("/vast/sbs.xml", """<VAST version="3.0"><Ad id="sbs"><InLine><AdSystem>x</AdSystem><AdTitle>Image spot</AdTitle><Creatives>
            <Creative id="nl-sbs"><NonLinearAds><NonLinear width="640" height="360"><StaticResource creativeType="image/png"><![CDATA[${ads.url("/img/sbs.png")}]]></StaticResource></NonLinear></NonLinearAds></Creative>
            </Creatives></InLine></Ad></VAST>""")
        startEvent()
        backend.store.publishQuestion(EVENT, promotion("sbs", ads.url("/vast/sbs.xml")))
        awaitTop(R.id.fragmentPromotionShop)

        // What MelsaTorFragment.openPromotion does when the side-by-side promotion's in-app card is tapped.
        screen.navigator.topNavigate(TopNavGraphDirections.actionPromotionFull(isSideBySide = true), null, null)
        // isShown holds only when the view and all its ancestors are visible; the close and why-ad
        // views must also be laid out with a non-zero width.
        val close = awaitOnMain { screen.fragment.requireView().findViewById<View>(R.id.slCloseImage)?.takeIf { it.isShown } }
        val whyAd = screen.fragment.requireView().findViewById<View>(R.id.slWhyIv)
        assertTrue(whyAd.isShown && whyAd.width > 0 && close.width > 0)
        close.performClick()
        // Clicking close brings the top graph back to the home destination.
        awaitTop(R.id.fragmentHome)
    }

    /**
     * A close that leaves the screen on top times out in that round's last wait, and a show that
     * stops opening times out in the next round's awaitTop.
     */
    private fun showTheHostsOwnAdThreeTimesClosingItWith(close: () -> Unit) {
        ads.serve("/vast/host.xml", vast("host", "Host spot"))
        for (shown in 1..3) {
            assertTrue(runBlocking { MelsaTorAd.googlePal { contentVastUrl(ads.url("/vast/host.xml")); viewFullScreen() } }.isSuccess)
            awaitTop(R.id.fragmentFullBleedAd)
            close()
            awaitOnMain { screen.navigator.getTopCurrentDestination()?.takeIf { it.id != R.id.fragmentFullBleedAd } }
        }
    }

    /**
     * Registers the event with default moderation and options, opens the SDK's event session, then
     * waits for at least two feed subscription requests; the extra 300 ms gives them time before
     * the test publishes.
     */
    private fun startEvent() {
        backend.store.putEvent(EVENT, Moderation.getDefaultInstance(), EventOptions.getDefaultInstance())
        runBlocking { MelsaTor.createEventSession(EVENT, null) }
        awaitOnMain { backend.store.requests(FeedGrpc.getSubscriptionMethod()).takeIf { it.size >= 2 } }
        Thread.sleep(300)
    }

    private fun startEventWithPausedAd() {
        startEvent()
        backend.store.publishQuestion(EVENT, iab21("pause-1", AdMode.AD_MODE_PAUSED))
        Thread.sleep(1_000)
    }

    /** While an SSAI banner is active the player pauses: the paused ad waits in the queue; the banner then ends. */
    private fun pauseWhileAnSsaiBannerHoldsThePausedAdBack() {
        ads.serve("/vast/s.xml", vast("s", "SSAI spot"))
        startEventWithPausedAd()
        // activeBanner is read before dispatching so that its value can be watched as the banner
        // appears and later clears.
        val banner = screen.sdk.koin.get<SsaiAdProcessor>().activeBanner
        MelsaTorAdSSAI.dispatchCreative("cr-s", ads.url("/vast/s.xml"))
        awaitOnMain { banner.value }
        MelsaTorHostApi.notifyPlayerPlaying(false)
        // Waits up to 12 s until the interactor's current ad is the paused one.
        awaitOnMain(timeoutMs = 12_000) { screen.sdk.koin.get<QuestionInteractor>().currentAd.value?.takeIf { it.isPaused } }
        // Ticks at 1000, 2000 and 3000 ms move playback past the 1-second linear creative from
        // vast(), after which the banner should clear.
        for (second in 1..3) { MelsaTorAdSSAI.dispatchTick(positionMs = second * 1_000L); Thread.sleep(100) }
        // awaitOnMain ends on a non-null value, so the banner's null is turned into Unit.
        awaitOnMain { if (banner.value == null) Unit else null }
    }

    /**
     * An active promotion whose options carry only the INGAME_IAB21 type; the ad mode passed in
     * decides whether it acts as a paused ad.
     */
    private fun iab21(id: String, adMode: AdMode): Question = Question.newBuilder()
        .setId(id).setType(QuestionType.QUESTION_TYPE_PROMOTION).setSubject("Deal")
        .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE).setAdMode(adMode)
        .setOptions(QuestionOptions.newBuilder().setPromotion(
            QuestionOptions.PromotionOptions.newBuilder().setType(PromotionType.PROMOTION_TYPE_INGAME_IAB21)))
        .build()

    /**
     * Waits up to 10 s by default for the given id to be the top destination.
     */
    private fun awaitTop(id: Int, timeoutMs: Long = 10_000) =
        awaitOnMain(timeoutMs) { screen.navigator.getTopCurrentDestination()?.takeIf { it.id == id } }

    /**
     * Collects, depth-first in child order, the text of each TextView reached through shown views;
     * a hidden view drops its whole subtree, and other leaf views add nothing.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * An active promotion with a VAST URL and a banner; its title and body are the texts the
     * full-bleed test waits for, and its image is served from /img/banner.png.
     */
    private fun promotion(id: String, vastUrl: String): Question = Question.newBuilder()
        .setId(id).setType(QuestionType.QUESTION_TYPE_PROMOTION).setSubject("Sponsored")
        .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE)
        .setOptions(QuestionOptions.newBuilder().setPromotion(QuestionOptions.PromotionOptions.newBuilder().setVastUrl(vastUrl)
            .setBanner(Banner.newBuilder().setTitle("Acme offer").setBody("Cold drinks").setImageUrl(ads.url("/img/banner.png")))))
        .build()

    /**
     * Serves a VAST tag under the id, then adds a shop with a fixed brand, price 49.99, an image
     * under the id, and one size per argument with label and value equal. Protobuf messages are
     * immutable, so each nested level is rebuilt with toBuilder().
     */
    private fun shopPromotion(id: String, title: String, vararg sizes: String): Question {
        ads.serve("/vast/$id.xml", vast(id, "$title spot"))
        val shop = PromotionShop.newBuilder().setTitle(title).setBrand("Acme").setPrice("49.99").setImageUrl(ads.url("/img/$id.png"))
            .addAllSizes(sizes.map { PromotionShop.Size.newBuilder().setLabel(it).setValue(it).build() })
        val question = promotion(id, ads.url("/vast/$id.xml"))
        return question.toBuilder().setOptions(question.options.toBuilder().setPromotion(question.options.promotion.toBuilder().setShop(shop))).build()
    }

    /**
     * A minimal VAST 3.0 inline ad with a 1-second progressive MP4 linear creative and a PNG
     * non-linear creative, with ids cr-<id> and nl-<id> and media served under the id.
     */
    private fun vast(id: String, title: String) = """<VAST version="3.0"><Ad id="$id"><InLine><AdSystem>x</AdSystem><AdTitle>$title</AdTitle><Creatives>
        <Creative id="cr-$id"><Linear><Duration>00:00:01</Duration><MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="640" height="360"><![CDATA[${ads.url("/media/$id.mp4")}]]></MediaFile></MediaFiles></Linear></Creative>
        <Creative id="nl-$id"><NonLinearAds><NonLinear width="640" height="360"><StaticResource creativeType="image/png"><![CDATA[${ads.url("/img/$id.png")}]]></StaticResource></NonLinear></NonLinearAds></Creative>
        </Creatives></InLine></Ad></VAST>"""

    private companion object {
        /**
         * The event id used for every store call and session in this class.
         */
        const val EVENT = "43"
    }
}
