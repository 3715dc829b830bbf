package io.melsator.sdk.twitter

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvvm.FixedUniViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.TwitterUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The Twitter overlay (TwitterFragment): the accounts' tweets a page at a time, the tweet it was
 * opened on (a Twitter notification's) put first, and the accounts' new tweets put first as they
 * are posted; each tweet put first is told to the screen (NewTweetEvent) so it shows the top.
 */
internal class TwitterViewModel(
    private val twitterUseCase: TwitterUseCase,
    private val analyticsRepo: AnalyticsRepo,
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : FixedUniViewModel<TwitterState, Update>(TwitterState(), coroutineDispatcherProvider), AnalyticsRepo by analyticsRepo {

    val tweets = buildStateLiveData { tweets }
    val isLoading = buildStateLiveData { isLoading }
    val viewEvents = buildViewEventsLiveData()

    private var newTweetsJob: Job? = null
    private var loadJob: Job? = null
    private var cursor: String? = null

    /** Starts the feed; only the first call does, so a screen recreated on a config change keeps it. */
    fun init(accounts: List<String>, tweetId: String?) {
        if (newTweetsJob != null) return
        updateChannel.trySend(Update.Reset(accounts))
        newTweetsJob = viewModelScope.launch {
            twitterUseCase.newTweets(accounts).collect { showFirst(it) }
        }
        loadJob = viewModelScope.launch {
            tweetId?.let { id -> twitterUseCase.getTweet(id).onSuccess { showFirst(it) } }
            load(accounts, null)
        }
    }

    /** The next page, unless one is loading or the last one is in. */
    fun loadMore() {
        val next = cursor ?: return
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch { load(_state.value.accounts, next) }
    }

    private suspend fun load(accounts: List<String>, from: String?) {
        updateChannel.send(Update.SetLoading(true))
        twitterUseCase.getTweets(accounts, from)
            .onSuccess { (list, next) ->
                cursor = next
                updateChannel.send(Update.TweetsLoaded(list, next))
            }
            .onFailure { viewEventsChannel.send(SLRShowError(it.toErrorMessage())) }
        updateChannel.send(Update.SetLoading(false))
    }

    private suspend fun showFirst(tweet: io.melsator.sdk.model.social.Tweet) {
        updateChannel.send(Update.TweetLoaded(tweet))
        viewEventsChannel.send(NewTweetEvent)
    }

    override fun reduce(state: TwitterState, update: Update): TwitterState = when (update) {
        is Update.Reset -> TwitterState(accounts = update.accounts)
        is Update.SetLoading -> state.copy(isLoading = update.isLoading)
        is Update.TweetLoaded -> state.copy(tweets = listOf(update.tweet) + state.tweets.filter { it.id != update.tweet.id })
        is Update.TweetsLoaded -> state.copy(
            tweets = state.tweets + update.list.filter { new -> state.tweets.none { it.id == new.id } },
            cursor = update.cursor,
        )
    }
}
