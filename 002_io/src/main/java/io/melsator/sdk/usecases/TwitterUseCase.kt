package io.melsator.sdk.usecases

import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.repository.twitter.TwitterRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * The Twitter overlay's tweets: pages of the accounts' feed, one tweet, and the new tweets of the
 * accounts (of all of them when none is given) as they are posted.
 */
internal class TwitterUseCase(private val twitterRepo: TwitterRepo) {

    suspend fun getTweets(accounts: List<String>, cursor: String?) = twitterRepo.getTweets(accounts, cursor)

    suspend fun getTweet(id: String) = twitterRepo.getTweet(id)

    fun newTweets(accounts: List<String>): Flow<Tweet> =
        twitterRepo.newTweets.filter { tweet -> accounts.isEmpty() || accounts.any { it.equals(tweet.account, ignoreCase = true) } }
}
