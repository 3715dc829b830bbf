package io.melsator.sdk.model.games

import com.melsator.interactive.common.BackgroundImage
import com.melsator.interactive.common.Promotion
import com.melsator.interactive.common.QuestionAppearance
import com.melsator.interactive.common.QuestionNotification
import com.melsator.interactive.common.QuestionOptions
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import java.util.Date

/**
 * Common fields of a question, kept in their proto types.
 * */
internal data class QuestionProtoCommon(
    val id: String,
    val type: QuestionType,
    val subject: String,
    val options: QuestionOptions,
    val appearance: QuestionAppearance,
    val sponsorship: Sponsorship,
    val notification: QuestionNotification,
    val activatedAt: Date?,
    val answerSetAt: Date?,
    val isMarketClosed: Boolean,
    val status: QuestionStatus,
    val streamTime: Long? = null,
    val silent: Boolean = false,
    val promotion: Promotion?,
    val backgroundImage: BackgroundImage?,
    val adMode: AdMode
)
