/*
 * Immutable value pairing a question with its event id, activation timestamp and queue-generation
 * UUID.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.games.Question
import java.util.UUID

data class DelayedAd(
    val eventId: String,
    val activationTimestamp: Long,
    val question: Question,
    val queueGenerationId: UUID
)
