/*
 * Options of a tweet question: the tweet it shows.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class TweetOptions(
    val tweet: FactoidTweet,
    override val backgroundImage: Pair<String?, String?>? = null,
) : QuestionOptions
