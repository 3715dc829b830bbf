package io.melsator.sdk.ad

import io.melsator.sdk.model.games.Question
import kotlinx.coroutines.flow.Flow

/**
 * Adds the sponsor logo URL to the played flag.
 */
interface AdAnimationImageInterface : AdAnimationInterface {
    /**
     * Emits only after a URL has been chosen; null never passes.
     */
    val imageUrl: Flow<String>
}

// The transparent logo unless it is missing or blank, otherwise the classic logo.
internal fun pausedSponsorLogo(question: Question): String? =
    question.transparentLogo?.ifBlank { null } ?: question.classicLogo
