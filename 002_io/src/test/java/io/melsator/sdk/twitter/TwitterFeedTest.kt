package io.melsator.sdk.twitter

import androidx.recyclerview.widget.RecyclerView
import com.melsator.social.Tweet
import com.melsator.social.TwitterGrpc
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.social.awaitOnMain
import io.melsator.sdk.social.restoredAfterProcessDeath
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Twitter overlay's view model on the stand-in backend's tweet feed: the accounts' tweets a
 * page at a time, the tweet it opens on first, and the event's new tweet put first and posted as
 * an in-app Twitter notification; the screen restored from its saved state in a new process lists
 * the tweets again.
 */
@RunWith(RobolectricTestRunner::class)
class TwitterFeedTest {

    private val sdk = SdkOnStandInBackend()
    private val tweets = sdk.backend.store.tweets

    @After
    fun tearDown() = sdk.close()

    @Test
    fun theAccountsTweetsLoadByPagesAndTheEventsNewTweetComesFirst() = runBlocking {
        (1..25).forEach { tweets.putTweet(tweet("t$it", if (it % 2 == 0) "nba" else "Pistons")) }
        tweets.putTweet(tweet("x", "other"))
        MelsaTor.createEventSession(EVENT, null)
        val viewModel = sdk.koin.get<TwitterViewModel>()

        viewModel.init(listOf("nba", "pistons"), tweetId = "t3")
        // The opened tweet first, then the newest page of 20.
        val first = awaitOnMain { viewModel._state.value.tweets.takeIf { it.size >= 20 } }
        assertEquals(listOf("t3", "t25", "t24"), first.take(3).map { it.id })
        viewModel.loadMore()
        assertEquals(25, awaitOnMain { viewModel._state.value.tweets.takeIf { it.size == 25 } }.size)

        // A tweet posted for the event while the screen is open, once the event's tweet stream reaches the backend.
        awaitOnMain { sdk.backend.store.requests(TwitterGrpc.getSubscriptionMethod()).firstOrNull() }
        Thread.sleep(500)
        tweets.putTweet(tweet("new", "nba"), EVENT)
        assertEquals("new", awaitOnMain { viewModel._state.value.tweets.firstOrNull()?.takeIf { it.id == "new" } }.id)
        val posted = awaitOnMain {
            runBlocking { sdk.koin.get<NotificationRepo>().getNotifications().first() }.firstOrNull { it.type == NotificationType.Twitter }
        }
        assertEquals(listOf("nba", "Tweet new", "new"), listOf(posted.title, posted.description, posted.sourceUniqueId))
    }

    @Test
    fun theScreenRestoredAfterItsProcessDiedListsTheTweetsAgain() {
        tweets.putTweet(tweet("t1", "nba"))
        val restored = restoredAfterProcessDeath(TwitterFragment().apply { arguments = TwitterFragmentArgs(arrayOf("nba")).toBundle() })

        val list = restored.findViewById<RecyclerView>(R.id.slTweetsRV)
        awaitOnMain { list.adapter?.itemCount?.takeIf { it == 1 } }
    }

    private fun tweet(id: String, account: String) = Tweet.newBuilder().setId(id).setText("Tweet $id https://t.co/x1")
        .setDate("Wed Dec 17 19:00:00 +0000 2025").setMeta(Tweet.Meta.newBuilder().setAccount(account)).build()

    private companion object {
        const val EVENT = "42"
    }
}
