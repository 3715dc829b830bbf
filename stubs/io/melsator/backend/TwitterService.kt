/*
 * Stands in for the MelsaTor tweet feed service (social.Twitter), over the tweets the run put in
 * the store: pages of a feed (the cursor is the position of the page's first tweet), a tweet by
 * id, and the event's stream, which stays open and sends each tweet put for the event.
 */
package io.melsator.backend

import com.melsator.social.GetTweetRequest
import com.melsator.social.Tweet
import com.melsator.social.TweetFeedRequest
import com.melsator.social.TweetFeedResponse
import com.melsator.social.TweetSubscriptionRequest
import com.melsator.social.TwitterGrpc
import io.grpc.stub.ServerCallStreamObserver
import io.grpc.stub.StreamObserver

internal class TwitterService(private val store: TweetsStore) : TwitterGrpc.TwitterImplBase() {

    override fun feed(request: TweetFeedRequest, out: StreamObserver<TweetFeedResponse>) {
        val tweets = store.feed(request.eventId, request.accountsList)
        val start = request.cursor.toIntOrNull() ?: 0
        val end = if (request.pageSize <= 0) tweets.size else minOf(tweets.size, start + request.pageSize)
        out.reply(
            TweetFeedResponse.newBuilder()
                .addAllTweets(tweets.subList(minOf(start, end), end))
                .setNextCursor(if (end < tweets.size) end.toString() else "")
                .build()
        )
    }

    override fun get(request: GetTweetRequest, out: StreamObserver<Tweet>) {
        out.reply(store.tweet(request.id) ?: return out.onError(notFound("tweet ${request.id}")))
    }

    override fun subscription(request: TweetSubscriptionRequest, out: StreamObserver<Tweet>) {
        val stream = out as ServerCallStreamObserver<Tweet>
        val remove = store.onTweet(request.eventId) { tweet ->
            synchronized(stream) { if (!stream.isCancelled) stream.onNext(tweet) }
        }
        stream.setOnCancelHandler { remove() }
    }
}
