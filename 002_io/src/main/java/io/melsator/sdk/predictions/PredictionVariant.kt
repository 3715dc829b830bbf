package io.melsator.sdk.predictions

/**
 * The -1 defaults keep a real zero value or percent distinct from unset.
 */
data class PredictionVariant (
    val id: String,
    val iconSize: AnswerIconSize? = null,
    val text: String? = null,
    val selected: Boolean = false,
    val iconId: String? = null,
    val value: Int = -1,
    val percent: Float = -1f,
    val resultText: String? = null,
    val isRight: Boolean = false,
    val showResult: Boolean = false,
    val translucent: Boolean = false,
    val displayIsRight: Boolean = false,
    /** Votes for this answer; the answer the user just picked starts at 0 until the shares come. */
    val votes: Int = 0,
    /** The user voted on the question (this or another variant). */
    val isVoted: Boolean = false,
    /** Whether the vote share is shown; off while waiting for the first shares. */
    val showPercent: Boolean = true,
    /** Shown as a placeholder while no vote shares have arrived. */
    val placeholder: Boolean = false,
)
