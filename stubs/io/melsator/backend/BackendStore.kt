/*
 * Stands in for the MelsaTor backend's data (the store behind its gRPC services), in memory.
 * A run or test puts in what the backend would hold (tokens of signed-in users, event settings,
 * questions, replay items, leaderboard entries, sports statistics, the video api key); the services answer reads
 * from it. Everything the SDK sends is kept too, each request with the user and SDK key it came
 * with, and answers, votes and deep links change what later reads return.
 */
package io.melsator.backend

import com.google.protobuf.MessageLite
import com.melsator.interactive.common.ExtendedQuestion
import com.melsator.interactive.common.ExtendedQuestionAnswer
import com.melsator.interactive.common.Question
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import com.melsator.interactive.feed.EventOptions
import com.melsator.interactive.feed.Moderation
import com.melsator.interactive.leaderboard.LeaderboardItem
import com.melsator.polymarket.sportsClient.EventWithSeries
import com.melsator.sdkSettings.client.DeepLinkData
import com.melsator.sports.events.BaseballPlayByPlay
import com.melsator.sports.events.BaseballStandings
import com.melsator.sports.events.BaseballSummary
import com.melsator.sports.events.EventSummary
import io.grpc.MethodDescriptor
import java.util.UUID

class BackendStore {

    /** One request as the SDK sent it; userId is null for a call without a token. */
    data class ReceivedCall(
        val method: String,
        val request: MessageLite,
        val userId: String?,
        val sdkKey: String,
    )

    /** Event settings that Feed.Get and the question stream report. */
    data class EventSettings(val moderation: Moderation, val options: EventOptions)

    private val lock = Any()
    private val tokens = HashMap<String, String>()
    private val calls = ArrayList<ReceivedCall>()
    private val events = HashMap<String, EventSettings>()
    private val questions = LinkedHashMap<String, Question>()
    private val questionEvent = HashMap<String, String>()
    private val votes = HashMap<String, MutableList<Pair<String?, String>>>()
    private val questionListeners = HashMap<String, MutableList<(Question) -> Unit>>()
    private val voteListeners = HashMap<String, MutableList<() -> Unit>>()
    private val leaderboards = HashMap<String, LinkedHashMap<String, LeaderboardItem>>()
    private val playByPlays = HashMap<Long, BaseballPlayByPlay>()
    private val summaries = HashMap<Long, BaseballSummary>()
    private val standings = HashMap<String, BaseballStandings>()
    private val sportEvents = HashMap<Long, EventSummary>()
    private val marketEvents = HashMap<String, EventWithSeries>()
    private val replayItems = HashMap<String, MutableList<Pair<Question, Long>>>()

    /** The in-play betting data (InPlayService). */
    val inPlay = InPlayStore()

    /** The tweets of the tweet feed (TwitterService). */
    val tweets = TweetsStore()
    private val deepLinks = LinkedHashMap<String, DeepLinkData>()
    private val videoSessions = HashMap<String, String>()
    private val videoTokens = HashMap<String, MutableList<String>>()

    /** Base of the deep link urls GenerateDeepLink makes; the server sets it to its own address. */
    @Volatile
    var linkBaseUrl: String = "http://localhost/link/"

    /** Api key of the video provider; Generate fails while none is set. */
    @Volatile
    var videoApiKey: String? = null

    /** How many members a watch party holds (the SDK's own limit of people on a party's call). */
    @Volatile
    var partyCapacity: Int = 8

    // Users

    fun addUser(token: String, userId: String) = synchronized(lock) { tokens[token] = userId }

    fun removeToken(token: String) = synchronized(lock) { tokens.remove(token) }

    /** The user a token belongs to; a "Bearer " prefix on the header value is allowed. */
    fun userOf(token: String): String? = synchronized(lock) {
        tokens[token] ?: tokens[token.removePrefix("Bearer ").trim()]
    }

    // What the SDK sent

    internal fun record(call: ReceivedCall) = synchronized(lock) { calls.add(call) }

    fun received(): List<ReceivedCall> = synchronized(lock) { calls.toList() }

    /** The requests the SDK sent to one RPC, oldest first. */
    @Suppress("UNCHECKED_CAST")
    fun <Q> requests(method: MethodDescriptor<Q, *>): List<Q> = synchronized(lock) {
        calls.filter { it.method == method.fullMethodName }.map { it.request as Q }
    }

    // Feed

    fun putEvent(eventId: String, moderation: Moderation, options: EventOptions) =
        synchronized(lock) { events[eventId] = EventSettings(moderation, options) }

    fun event(eventId: String): EventSettings? = synchronized(lock) { events[eventId] }

    /**
     * Adds the question to the event, or replaces the stored one with the same id, and sends it to
     * every open question stream of that event.
     */
    fun publishQuestion(eventId: String, question: Question) {
        val listeners = synchronized(lock) {
            questions[question.id] = question
            questionEvent[question.id] = eventId
            questionListeners[eventId]?.toList().orEmpty()
        }
        listeners.forEach { it(question) }
    }

    fun question(id: String): Question? = synchronized(lock) { questions[id] }

    fun questions(eventId: String): List<Question> = synchronized(lock) {
        questions.values.filter { questionEvent[it.id] == eventId }
    }

    internal fun onQuestion(eventId: String, listener: (Question) -> Unit): () -> Unit {
        synchronized(lock) { questionListeners.getOrPut(eventId) { mutableListOf() }.add(listener) }
        return { synchronized(lock) { questionListeners[eventId]?.remove(listener) } }
    }

    /**
     * Keeps the user's answer to a question (a user's new answer replaces the old one; each call
     * without a user counts as one more vote) and tells the question's vote streams.
     */
    fun vote(userId: String?, questionId: String, answerId: String) {
        val listeners = synchronized(lock) {
            val list = votes.getOrPut(questionId) { mutableListOf() }
            if (userId != null) list.removeAll { it.first == userId }
            list.add(userId to answerId)
            voteListeners[questionId]?.toList().orEmpty()
        }
        listeners.forEach { it() }
    }

    /** The answer id the user chose, or null. */
    fun pickOf(userId: String?, questionId: String): String? = synchronized(lock) {
        if (userId == null) null else votes[questionId]?.lastOrNull { it.first == userId }?.second
    }

    internal fun onVote(questionId: String, listener: () -> Unit): () -> Unit {
        synchronized(lock) { voteListeners.getOrPut(questionId) { mutableListOf() }.add(listener) }
        return { synchronized(lock) { voteListeners[questionId]?.remove(listener) } }
    }

    /** The question with each answer's share of the votes so far and whether this user chose it. */
    fun extended(question: Question, userId: String?): ExtendedQuestion {
        val (counts, total, pick) = synchronized(lock) {
            val list = votes[question.id].orEmpty()
            Triple(list.groupingBy { it.second }.eachCount(), list.size, pickOf(userId, question.id))
        }
        return ExtendedQuestion.newBuilder()
            .setId(question.id)
            .setType(question.type)
            .setSubject(question.subject)
            .setOptions(question.options)
            .setAppearance(question.appearance)
            .setSponsorship(question.sponsorship)
            .setNotification(question.notification)
            .setActivatedAt(question.activatedAt)
            .setAnswerSetAt(question.answerSetAt)
            .setMarketClosed(question.marketClosed)
            .setStatus(question.status)
            .setBypassNotifications(question.bypassNotifications)
            .setPromotion(question.promotion)
            .setBackgroundImage(question.backgroundImage)
            .addAllAnswers(question.answersList.map { answer ->
                ExtendedQuestionAnswer.newBuilder()
                    .setId(answer.id)
                    .setText(answer.text)
                    .setIcon(answer.icon)
                    .setCorrect(answer.correct)
                    .setPoints(answer.points)
                    .setPercentageDecimal(if (total == 0) 0.0 else (counts[answer.id] ?: 0) * 100.0 / total)
                    .setYouVoted(pick == answer.id)
                    .build()
            })
            .build()
    }

    // Replay queue

    /** Schedules the question to show in the event's replays at the stream time (milliseconds). */
    fun scheduleReplayItem(eventId: String, question: Question, activationTimestamp: Long) =
        synchronized(lock) { replayItems.getOrPut(eventId) { mutableListOf() } += question to activationTimestamp }

    /** The event's scheduled replay items with their stream times, in the order scheduled. */
    fun replayItems(eventId: String): List<Pair<Question, Long>> =
        synchronized(lock) { replayItems[eventId]?.toList().orEmpty() }

    // Leaderboard

    /**
     * Puts the user on the event's leaderboard with the item's name and avatar (as joining the
     * game does); the points and counts come from the user's answers only (see leaderboard).
     */
    fun putLeaderboardItem(eventId: String, item: LeaderboardItem) =
        synchronized(lock) { leaderboards.getOrPut(eventId) { LinkedHashMap() }[item.userId] = item }

    /** The user joins the event's game (Feed.SubmitInplay): on its leaderboard from then on. */
    internal fun joinGame(eventId: String, userId: String) = synchronized(lock) {
        leaderboards.getOrPut(eventId) { LinkedHashMap() }.putIfAbsent(userId, LeaderboardItem.newBuilder().setUserId(userId).build())
    }

    /**
     * The event's players (who joined it or answered one of its questions), each scored by the
     * SDK's rules from the answers kept for them, in the order the questions came: a trivia answer
     * wins the trivia's points when right, a resolved prediction the picked answer's points when
     * right; a right one counts as correct and adds to the streak, a wrong one counts as incorrect
     * and ends it; polls and open predictions score nothing.
     */
    fun leaderboard(eventId: String): List<LeaderboardItem> = synchronized(lock) {
        val entries = LinkedHashMap<String, LeaderboardItem.Builder>()
        leaderboards[eventId]?.values?.forEach {
            entries[it.userId] = LeaderboardItem.newBuilder().setUserId(it.userId).setName(it.name).setAvatar(it.avatar)
        }
        questions.values.filter { questionEvent[it.id] == eventId }.forEach { question ->
            votes[question.id].orEmpty().forEach vote@{ (userId, answerId) ->
                val entry = entries.getOrPut(userId ?: return@vote) { LeaderboardItem.newBuilder().setUserId(userId) }
                val answer = question.answersList.firstOrNull { it.id == answerId }
                val right = isRight(question, answerId) ?: return@vote
                entry.score(right, if (question.type == QuestionType.QUESTION_TYPE_TRIVIA) question.options.trivia.points.toInt() else answer?.points ?: 0)
            }
        }
        entries.values.map { it.build() }
    }

    /**
     * Whether the answer to the question is right, by the SDK's rules: a trivia answer at once, a
     * prediction's once it is resolved; null while it has no result (polls, open predictions).
     */
    fun isRight(question: Question, answerId: String): Boolean? = when {
        question.type == QuestionType.QUESTION_TYPE_TRIVIA ||
            question.type == QuestionType.QUESTION_TYPE_PREDICTION && question.status == QuestionStatus.QUESTION_STATUS_RESOLVED ->
            question.answersList.any { it.id == answerId && it.correct }
        else -> null
    }

    private fun LeaderboardItem.Builder.score(right: Boolean, points: Int) {
        if (right) setPoints(this.points + points).setCorrect(correct + 1).setStreak(streak + 1)
        else setIncorrect(incorrect + 1).setStreak(0)
    }

    // Sports

    fun putPlayByPlay(eventId: Long, data: BaseballPlayByPlay) = synchronized(lock) { playByPlays[eventId] = data }

    fun playByPlay(eventId: Long): BaseballPlayByPlay? = synchronized(lock) { playByPlays[eventId] }

    fun putSummary(eventId: Long, data: BaseballSummary) = synchronized(lock) { summaries[eventId] = data }

    fun summary(eventId: Long): BaseballSummary? = synchronized(lock) { summaries[eventId] }

    fun putStandings(league: String, data: BaseballStandings) = synchronized(lock) { standings[league] = data }

    fun standings(league: String): BaseballStandings? = synchronized(lock) { standings[league] }

    fun putSportEvent(data: EventSummary) = synchronized(lock) { sportEvents[data.id] = data }

    fun sportEvent(eventId: Long): EventSummary? = synchronized(lock) { sportEvents[eventId] }

    /** The prediction-market event (volume, outcomes with their price series) of a sports event. */
    fun putMarketEvent(eventId: String, data: EventWithSeries) = synchronized(lock) { marketEvents[eventId] = data }

    fun marketEvent(eventId: String): EventWithSeries? = synchronized(lock) { marketEvents[eventId] }

    // Deep links

    /** Keeps the link data under a new link id and returns the link's url. */
    fun saveDeepLink(data: DeepLinkData): Pair<String, DeepLinkData> = synchronized(lock) {
        val linkId = UUID.randomUUID().toString()
        val url = linkBaseUrl + linkId
        val saved = data.toBuilder().setLinkId(linkId).build()
        deepLinks[url] = saved
        url to saved
    }

    fun deepLink(url: String): DeepLinkData? = synchronized(lock) { deepLinks[url] }

    // Video sessions

    /** The topic's video session id (made on the first request) and a new token for this request. */
    internal fun issueVideoToken(topicId: String, userId: String? = null): Pair<String, String> = synchronized(lock) {
        val sessionId = videoSessions.getOrPut(topicId) { UUID.randomUUID().toString() }
        // A video token names the session it was made for and the user as connection data, in the
        // form the video stand-in (com.opentok.android.Session) reads: "T1==" + Base64 of the query.
        val data = java.net.URLEncoder.encode("{\"slUserId\":\"${userId.orEmpty()}\"}", "UTF-8")
        val token = "T1==" + java.util.Base64.getEncoder().encodeToString("session_id=$sessionId&connection_data=$data".toByteArray())
        videoTokens.getOrPut(topicId) { mutableListOf() }.add(token)
        sessionId to token
    }

    fun videoTokens(topicId: String): List<String> = synchronized(lock) { videoTokens[topicId]?.toList().orEmpty() }
}
