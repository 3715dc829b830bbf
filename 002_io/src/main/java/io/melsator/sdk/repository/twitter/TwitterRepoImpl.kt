/*
 * Serves pages of tweets and single tweets from the Twitter gRPC service. In init it starts one
 * collector that follows the current event id and keeps that event's tweet stream open. Each
 * streamed tweet goes to the in-app notification service first and is then emitted on newTweets.
 * Unary calls go through call, which runs on io, wraps errors in a Result and logs them.
 */
package io.melsator.sdk.repository.twitter

import com.melsator.social.GetTweetRequest
import com.melsator.social.TweetFeedRequest
import com.melsator.social.TweetSubscriptionRequest
import com.melsator.social.TwitterGrpc
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.serverStreamingRpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.social.toTweet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "TwitterRepoImpl"
/**
 * Page size sent with every feed request made by getTweets.
 */
private const val PAGE_SIZE = 20

/**
 * TwitterRepo over the backend's Twitter service. While an event session is live, the event's
 * tweets stream in as they are posted: each is shown as an in-app Twitter notification (tapping it
 * opens the Twitter overlay on that tweet) and handed to an open Twitter screen.
 */
internal class TwitterRepoImpl(
    private val grpcService: GrpcService,
    private val inAppNotificationsService: InAppNotificationsService,
    private val eventSessionProvider: EventSessionProvider,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : TwitterRepo {

    private val scope = provideCoroutineScope(coroutineDispatcherProvider.io, TAG)
    /**
     * A replay of zero means tweets emitted while nobody collects are lost. The 64-slot buffer
     * lets slower collectors fall that far behind before emit suspends and pauses the stream.
     */
    private val _newTweets = MutableSharedFlow<Tweet>(extraBufferCapacity = 64)
    override val newTweets = _newTweets.asSharedFlow()

    init {
        scope.launch {
            // A new event (or none) ends the previous event's stream.
            eventSessionProvider.eventIdUpdates.collectLatest { eventId ->
                if (eventId == null) return@collectLatest
                // A stream failure is logged and not retried until the event id changes.
                // Cancellation from collectLatest switching events is not logged.
                runCatching {
                    grpcService.managedChannel.serverStreamingRpc(
                        TwitterGrpc.getSubscriptionMethod(),
                        TweetSubscriptionRequest.newBuilder().setEventId(eventId.toString()).build()
                    ).collect { proto ->
                        val tweet = proto.toTweet()
                        // The notification comes before the emit, so if the emit suspends on a
                        // full buffer, the next tweet's notification waits too.
                        inAppNotificationsService.notifyTweet(tweet)
                        _newTweets.emit(tweet)
                    }
                }.onFailure { if (it !is CancellationException) SLRLog.w(TAG, "tweets of event $eventId", it) }
            }
        }
    }

    override suspend fun getTweets(accounts: List<String>, cursor: String?): Result<Pair<List<Tweet>, String?>> = call {
        val request = TweetFeedRequest.newBuilder().addAllAccounts(accounts).setPageSize(PAGE_SIZE)
        // The current event id is read at call time; with none, the request is filtered by the
        // accounts alone.
        eventSessionProvider.eventIdUpdates.value?.let { request.setEventId(it.toString()) }
        cursor?.let { request.setCursor(it) }
        val response = grpcService.managedChannel.unaryRpc(TwitterGrpc.getFeedMethod(), request.build())
        // An empty cursor from the server means there is no further page, and it becomes null.
        response.tweetsList.map { it.toTweet() } to response.nextCursor.ifEmpty { null }
    }

    override suspend fun getTweet(id: String): Result<Tweet> = call {
        grpcService.managedChannel.unaryRpc(TwitterGrpc.getGetMethod(), GetTweetRequest.newBuilder().setId(id).build()).toTweet()
    }

    /**
     * Every failure, including one from the server, is logged here and then handed back in the
     * Result.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(coroutineDispatcherProvider.io) { runCatching { block() } }
            .onFailure { SLRLog.w(TAG, "call failed", it) }
}
