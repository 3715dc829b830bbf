/*
 * Decides the sponsor logo URL and whether the intro should be skipped, from the first non-null
 * current ad, on an IO-dispatched coroutine started at construction. Some cases set the inherited
 * played flag: sidebar-notification ads, paused polls outside full-bleed mode, and ads with no
 * usable logo. The URL is then emitted through imageUrl. Because the flag is always set before the
 * emit, a collector that waits for imageUrl sees the final flag. Later ads do not change either
 * value.
 */
package io.melsator.sdk.ad

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.ad.Ad
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.notifications.NotificationMode
import io.melsator.sdk.usecases.QuestionInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class AdAnimationImage(
    private val questionInteractor: QuestionInteractor,
    dispatcherProvider: SLRCoroutineDispatcherProvider
) : AdAnimationImpl(), AdAnimationImageInterface {

    private val coroutineScope = provideCoroutineScope(dispatcherProvider.io, "AdAnimationImage")
    /**
     * It starts null; imageUrl filters nulls out, so collectors wait until the coroutine emits.
     */
    private val urlState = MutableStateFlow<String?>(null)

    override val imageUrl: Flow<String> = urlState.filterNotNull()

    init {
        coroutineScope.launch {
            // Only the first non-null ad is used; first() then stops collecting.
            val ad = questionInteractor.currentAd.filterNotNull().first()

            // A sidebar notification skips the presented-by animation.
            if (ad.hasNotification && ad.notificationMode == NotificationMode.SIDEBAR) {
                setAnimationPlayed()
            }

            // A paused poll outside full-bleed mode skips the animation as well.
            if (ad is Ad.Game &&
                ad.question.type == QuestionType.POLL &&
                ad.question.isAdPaused &&
                ad.question.overlayMode != SLROverlayMode.FullBleed
            ) {
                setAnimationPlayed()
            }

            // For a paused game, pausedSponsorLogo skips a blank transparent logo. Otherwise only
            // a null transparent logo falls back to the classic one.
            val logoUrl = when (ad) {
                is Ad.Classic -> ad.promotion.options?.sponsorship?.logo
                is Ad.Game -> if (ad.isPaused) {
                    pausedSponsorLogo(ad.question)
                } else {
                    ad.question.run { transparentLogo ?: classicLogo }
                }
                is Ad.SSAI -> ad.creative.iconUrl
            }
            if (logoUrl.isNullOrBlank()) {
                setAnimationPlayed()
                // An empty string is emitted instead of null so that waiting collectors are still
                // released.
                urlState.emit("")
            } else {
                urlState.emit(logoUrl)
            }
        }
    }
}
