/*
 * Groups the fields that question variants share: identity, type, subject, options, appearance,
 * sponsorship, notification, activation and answer timestamps, market state and status, most typed
 * with com.melsator.interactive.common classes; being internal, it is visible only within its
 * module, and streamTime and silent default to null and false.
 */
package io.melsator.sdk.model.predictions

import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.Sponsorship
import java.util.Date

internal data class QuestionProtoCommon(
        val id: String,
        val type: com.melsator.interactive.common.QuestionType,
        val subject: String,
        val options: com.melsator.interactive.common.QuestionOptions,
        val appearance: com.melsator.interactive.common.QuestionAppearance,
        val sponsorship: Sponsorship,
        val notification: com.melsator.interactive.common.QuestionNotification,
        val activatedAt: Date?,
        val answerSetAt: Date?,
        val isMarketClosed: Boolean,
        val status: QuestionStatus,
        val streamTime: Long? = null,
        val silent: Boolean = false
)
