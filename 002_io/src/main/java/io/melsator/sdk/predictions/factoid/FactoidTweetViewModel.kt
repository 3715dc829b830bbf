/*
 * The tweet factoid screen (fragmentFactoidTweet): holds the tweet the question carried, reports
 * the open as a Twitter poll event, shares the game invite, and keeps one player per tweet video
 * (from the host's video player provider) with the shared playing flag.
 */
package io.melsator.sdk.predictions.factoid

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.FactoidTweet
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.predictions.PredictionsRepo
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import kotlinx.coroutines.launch

internal class FactoidTweetViewModel(
    predictionsRepo: PredictionsRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val inviteUseCase: InviteUseCase,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<FactoidTweetState>(FactoidTweetState(), dispatcherProvider), AnalyticsRepo by analyticsRepo {

    val state = _state

    var isVideoPlaying: Boolean = false

    /** The games colour, read once when the screen opens. */
    val primaryColor: Int? = predictionsRepo.observeNotificationsSettings().value?.indicatorColor

    private var videoPlayer: SLRVideoPlayer? = null
    private val tweetPlayers = mutableMapOf<TweetVideo.Url, SLRVideoPlayer>()

    fun init(gameId: String, title: String?, factoidTweet: FactoidTweet?, openedFromHistory: Boolean) {
        analyticsRepo.triggerPollEvent(
            topicId = gameId,
            topicType = TopicType.POLLS_TWITTER,
            commonKind = CommonKind.POLL_OPENED,
            category = null,
            pollSource = if (openedFromHistory) PollSource.TWEETS_HISTORY else PollSource.INAPP
        )
        updateState { copy(tweet = factoidTweet, title = title) }
    }

    fun share(inviteTemplate: InviteTemplate) {
        analyticsRepo.triggerInteractionEvent()
        viewModelScope.launch {
            _viewEvents.send(SLRShowLoading(true))
            inviteUseCase
                .getInviteMessage(inviteTemplate, isShare = true)
                .consume {
                    _viewEvents.send(ShareInviteMessage(it))
                }
            _viewEvents.send(SLRShowLoading(false))
        }
    }

    fun getVideoPlayerView(context: Context, type: SLRVideoPlayerView.Type): SLRVideoPlayerView? =
        MelsaTor.videoPlayerProvider?.getVideoPlayerView(context, type)

    /** The player of a plain (non-tweet) video, built once and reused. */
    fun getVideoPlayer(video: SLRVideo): SLRVideoPlayer? {
        if (videoPlayer == null) {
            videoPlayer = MelsaTor.videoPlayerProvider?.getVideoPlayer(
                url = video.url,
                type = video.type,
                mode = if (video.isAutoPlay) SLRVideoPlayer.RepeatMode.ALL else SLRVideoPlayer.RepeatMode.OFF
            )
        }
        return videoPlayer
    }

    /**
     * The player of a tweet video: the existing one, or with forceCreate a new one (HLS or plain
     * by the video, looping when the tweet loops).
     */
    fun getPlayer(tweetVideo: TweetVideo, forceCreate: Boolean): SLRVideoPlayer? {
        tweetPlayers[tweetVideo.id]?.let { return it }
        if (!forceCreate) return null
        val player = MelsaTor.videoPlayerProvider?.getVideoPlayer(
            url = tweetVideo.id.value,
            type = if (tweetVideo.isHlsUrl) SLRVideoPlayer.Type.HLS else SLRVideoPlayer.Type.DEFAULT,
            mode = if (tweetVideo.isLooping) SLRVideoPlayer.RepeatMode.ALL else SLRVideoPlayer.RepeatMode.OFF
        ) ?: return null
        tweetPlayers[tweetVideo.id] = player
        return player
    }

    fun releasePlayer(tweetVideo: TweetVideo) {
        tweetPlayers.remove(tweetVideo.id)?.release()
    }

    override fun onCleared() {
        tweetPlayers.values.forEach { it.release() }
        tweetPlayers.clear()
        videoPlayer?.release()
        videoPlayer = null
        super.onCleared()
    }
}
