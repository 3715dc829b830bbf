/*
 * Logs a failed vote subscription as a warning, including the throwable, without emitting anything
 * downstream or rethrowing the error.
 */
package io.melsator.sdk.repository.predictions

import com.melsator.interactive.feed.QuestionSubscriptionResponse
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun handleSubscribeVotesFailure(
    collector: FlowCollector<QuestionSubscriptionResponse>,
    e: Throwable
) {
    SLRLog.w("PredictionsRepoImpl", "getQuestionSubscriptionMethod", e)
}
