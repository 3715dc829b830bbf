/*
 * Hands a failed question subscription to the repository's onSubscriptionFailure and returns
 * whatever that call returns.
 */
package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.Question
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun PredictionsRepoImpl.handleSubscribeQuestionsFailure(
    collector: FlowCollector<Question?>,
    e: Throwable
) = onSubscriptionFailure(e)
