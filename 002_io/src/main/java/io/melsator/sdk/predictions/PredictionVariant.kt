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
    val displayIsRight: Boolean = false
)
