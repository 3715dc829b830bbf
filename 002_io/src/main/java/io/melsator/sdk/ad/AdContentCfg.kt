/*
 * Gathers an ad's configuration through the MelsaTorAd builder DSL. This one object implements
 * every builder scope, and each extension method overwrites a single field, so the last call in a
 * group wins. Background, button, content and resume mode stay null until set, while overlay mode
 * starts as SideBar.
 */
package io.melsator.sdk.ad

import io.melsator.common.mvi.SLRAction
import io.melsator.common.mvi.SLRBackPressed
import io.melsator.sdk.MelsaTorAd
import io.melsator.sdk.MelsaTorAd.Builder.ContentBackground
import io.melsator.sdk.MelsaTorAd.Builder.ContentButton
import io.melsator.sdk.MelsaTorAd.Builder.ContentImage
import io.melsator.sdk.MelsaTorAd.Builder.ContentLBar
import io.melsator.sdk.MelsaTorAd.Builder.ContentResumeButton
import io.melsator.sdk.MelsaTorAd.Builder.ContentVideo
import io.melsator.sdk.MelsaTorAd.Builder.FullViewMode
import io.melsator.sdk.MelsaTorAd.Builder.Settings
import io.melsator.sdk.MelsaTorAd.Builder.ViewMode
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType

internal class AdContentCfg(var promotionType: PromotionType = PromotionType.UNSET) :
    MelsaTorAd.Builder.ContentBackground,
    MelsaTorAd.Builder.ContentButton,
    MelsaTorAd.Builder.ContentLBar,
    MelsaTorAd.Builder.ViewMode,
    MelsaTorAd.Builder.FullViewMode,
    MelsaTorAd.Builder.ContentHeader,
    MelsaTorAd.Builder.ContentText,
    MelsaTorAd.Builder.ContentImage,
    MelsaTorAd.Builder.ContentVideo,
    MelsaTorAd.Builder.ContentResumeButton,
    MelsaTorAd.Builder.Settings
{
    var isPrefetch: Boolean = false
    // Milliseconds: 60 min × 60 s × 1000 ms gives the 3600000 default.
    var updateTime: Long = 3600000 // 1 hour

    var background: Background? = null
    var button: Button? = null
    var lBar: LBarContent? = null
    // viewOverlay, viewLBar, viewSideBar and viewFullScreen all replace this, and only
    // viewFullScreen yields FullBleed.
    var overlayMode: SLROverlayMode = SLROverlayMode.SideBar
    var content: Content? = null

    var vastUrl: String? = null

    // These override properties declared by the builder interfaces, so the DSL assigns them
    // directly.
    override var sponsorImageUrl: String? = null
    override var headerText: String? = null
    override var titleText: String? = null
    override var descriptionText: String? = null
    var resumeMode: AdPauseButtonMode? = null

    // Stored unchanged from Settings.delay, with no unit conversion or range check, and zero by
    // default.
    var delay: Long = 0
    var action: SLRAction? = null

    // Wraps the possibly null block in SLRBackPressed; a later call replaces the earlier action.
    override fun Settings.overrideBackPressed(block: (() -> Unit)?) {
        action = SLRBackPressed(block)
    }

    // Either URL may be null; both go into one ImageRemote that replaces any earlier background.
    override fun ContentBackground.backgroundImageRemote(portraitUrl: String?, landscapeUrl: String?) {
        background = Background.ImageRemote(portraitUrl, landscapeUrl)
    }

    override fun ContentBackground.backgroundTransparent() {
        background = Background.Transparent
    }

    // buttonSimple and buttonReturnToVideo share the button field, so only the last call takes
    // effect.
    override fun ContentButton.buttonSimple(text: String, url: String, iconUrl: String?) {
        button = Button.Simple(text, url, iconUrl)
    }

    override fun ContentButton.buttonReturnToVideo() {
        button = Button.ReturnToVideo
    }

    override fun ContentLBar.contentLBar(lBarImageUrl: String, lBarUrl: String) {
        lBar = LBarContent(lBarImageUrl, lBarUrl)
    }

    override fun ViewMode.viewOverlay() {
        overlayMode = SLROverlayMode.Overlay
    }

    override fun ViewMode.viewLBar() {
        overlayMode = SLROverlayMode.LBar
    }

    override fun ViewMode.viewSideBar() {
        overlayMode = SLROverlayMode.SideBar
    }

    // Declared on FullViewMode, yet it writes the same overlayMode as the ViewMode calls.
    override fun FullViewMode.viewFullScreen() {
        overlayMode = SLROverlayMode.FullBleed
    }

    override fun ContentImage.contentImage(url: String) {
        content = Content.Image(imageUrl = url)
    }

    override fun ContentVideo.contentVideo(videoUrl: String, thumbnailUrl: String?) {
        content = Content.Video(videoUrl = videoUrl, thumbnailUrl = thumbnailUrl)
    }

    // If neither resume call runs, resumeMode stays null.
    override fun ContentResumeButton.resumeButtonText() {
        resumeMode = AdPauseButtonMode.Resume
    }

    override fun ContentResumeButton.resumeButtonImage() {
        resumeMode = AdPauseButtonMode.Button
    }

    override fun Settings.delay(time: Long) {
        delay = time
    }
}
