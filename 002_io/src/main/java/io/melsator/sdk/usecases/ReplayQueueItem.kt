/*
 * Value pairing a question with its activation timestamp and an active flag.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.games.Question

data class ReplayQueueItem(
    val question: Question,
    val activationTimestamp: Long,
    val isActive: Boolean
)
