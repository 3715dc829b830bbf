package io.melsator.sdk.model.predictions

import java.util.Date

data class Question(
    val id: String,
    val type: QuestionType,
    val subject: String,
    val options: QuestionOptions,
    val appearance: QuestionAppearance,
    val sponsorLogo: String? = null,
    val notification: QuestionNotification? = null,
    val answers: List<QuestionAnswer> = listOf(),
    val activatedAt: Date? = null,
    val answerSetAt: Date? = null,
    val closed: Boolean = false,
    val resolved: Boolean = false,
    var result: Boolean? = null,
    var points: Int = 0,
    val eventId: Long = 0,
    val streamTime: Long? = null,
    val silent: Boolean = false
) {
    /**
     * Predictions count as closed once the closed flag is set; every other question type counts as
     * closed only when resolved, ignoring the closed flag.
     */
    val isClosed: Boolean
        get() = (type == QuestionType.PREDICTIONS && closed) || (type != QuestionType.PREDICTIONS && resolved)

}
