/*
 * Serializable tweet options for a question; every field has a default, so serialized input may
 * omit any of them.
 */
package io.melsator.sdk.model.predictions

import kotlinx.serialization.Serializable

@Serializable
data class TweetOptions(
    val tweetId: String? = null,
    val account: String? = null,
    val verified: Boolean = false,
) : QuestionOptions
