/*
 * Holds a tweet tied to a question through questionId, and because every property has a default,
 * it can be built with no arguments.
 */
package io.melsator.sdk.model.predictions

data class TweetItem(
        val id: String = "",
        val questionId: String = "",
        val title: String? = null,
        val account: String = "",
        val text: String = "",
        val verified: Boolean = false,
        val image: String? = null)
