package io.melsator.sdk.predictions.factoid

import io.melsator.sdk.model.games.FactoidTweet

/**
 * The tweet factoid screen: the tweet (null until one is given) and the question's title above it.
 */
data class FactoidTweetState(
    val tweet: FactoidTweet? = null,
    val title: String? = null,
)
