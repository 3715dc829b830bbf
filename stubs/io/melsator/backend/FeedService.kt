/*
 * Stands in for the MelsaTor question feed service (interactive.feed.Feed). Event settings and
 * questions come from what the run put in the store; a question the run publishes is pushed to the
 * event's open question streams. Submitted answers are kept as the caller's votes: question reads
 * for a user report each answer's share of the votes and the user's own pick, the pick history is
 * built from the user's picks, and every vote is pushed to the question's vote streams.
 */
package io.melsator.backend

import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.GetQuestionRequest
import com.melsator.interactive.feed.GetQuestionResponse
import com.melsator.interactive.feed.GetRequest
import com.melsator.interactive.feed.GetResponse
import com.melsator.interactive.feed.InsightHistory
import com.melsator.interactive.feed.InsightHistoryRequest
import com.melsator.interactive.feed.InsightHistoryResponse
import com.melsator.interactive.feed.Moderation
import com.melsator.interactive.feed.PickHistory
import com.melsator.interactive.feed.PickHistoryRequest
import com.melsator.interactive.feed.PickHistoryResponse
import com.melsator.interactive.feed.PickHistoryStatus
import com.melsator.interactive.feed.QuestionByUserRequest
import com.melsator.interactive.feed.QuestionByUserResponse
import com.melsator.interactive.feed.QuestionDetailRequest
import com.melsator.interactive.feed.QuestionDetailResponse
import com.melsator.interactive.feed.QuestionSubscriptionRequest
import com.melsator.interactive.feed.QuestionSubscriptionResponse
import com.melsator.interactive.feed.SubmitAnswerRequest
import com.melsator.interactive.feed.SubmitAnswerResponse
import com.melsator.interactive.feed.SubmitInplayRequest
import com.melsator.interactive.feed.SubmitInplayResponse
import com.melsator.interactive.feed.SubscriptionRequest
import com.melsator.interactive.feed.SubscriptionResponse
import com.melsator.interactive.feed.SyncQuestionRequest
import com.melsator.interactive.feed.SyncQuestionResponse
import com.melsator.interactive.feed.TweetHistory
import com.melsator.interactive.feed.TweetHistoryRequest
import com.melsator.interactive.feed.TweetHistoryResponse
import io.grpc.Status
import io.grpc.stub.ServerCallStreamObserver
import io.grpc.stub.StreamObserver

internal class FeedService(private val store: BackendStore) : FeedGrpc.FeedImplBase() {

    private val caller: String? get() = SdkHeaderInterceptor.USER_ID.get()

    override fun get(request: GetRequest, out: StreamObserver<GetResponse>) {
        val event = store.event(request.eventId) ?: return out.onError(notFound("event ${request.eventId}"))
        out.reply(
            GetResponse.newBuilder().setData(
                GetResponse.Data.newBuilder().setId(request.eventId).setAttributes(
                    GetResponse.Attributes.newBuilder().setModeration(event.moderation).setOptions(event.options)
                )
            ).build()
        )
    }

    /** Stays open and sends each question published to the event, with the event's moderation. */
    override fun subscription(request: SubscriptionRequest, out: StreamObserver<SubscriptionResponse>) {
        val stream = out as ServerCallStreamObserver<SubscriptionResponse>
        val eventId = request.eventId
        val remove = store.onQuestion(eventId) { question ->
            val moderation = store.event(eventId)?.moderation ?: Moderation.getDefaultInstance()
            stream.send(
                SubscriptionResponse.newBuilder().setData(
                    SubscriptionResponse.Data.newBuilder().setId(question.id).setAttributes(
                        SubscriptionResponse.Attributes.newBuilder().setQuestion(question).setModeration(moderation)
                    )
                ).build()
            )
        }
        stream.setOnCancelHandler { remove() }
    }

    /** The event's latest active question; an empty answer when it has none. */
    override fun syncQuestion(request: SyncQuestionRequest, out: StreamObserver<SyncQuestionResponse>) {
        val attributes = SyncQuestionResponse.Attributes.newBuilder()
        store.questions(request.filter.eventId).lastOrNull { it.status == QuestionStatus.QUESTION_STATUS_ACTIVE }
            ?.let { attributes.setQuestion(it) }
        out.reply(
            SyncQuestionResponse.newBuilder().setData(
                SyncQuestionResponse.Data.newBuilder().setId(attributes.question.id).setAttributes(attributes)
            ).build()
        )
    }

    override fun questionByUser(request: QuestionByUserRequest, out: StreamObserver<QuestionByUserResponse>) {
        val question = store.question(request.questionId) ?: return out.onError(notFound("question ${request.questionId}"))
        out.reply(
            QuestionByUserResponse.newBuilder().setData(
                QuestionByUserResponse.Data.newBuilder().setId(question.id).setAttributes(
                    QuestionByUserResponse.Attributes.newBuilder().setQuestion(store.extended(question, caller))
                )
            ).build()
        )
    }

    override fun questionDetail(request: QuestionDetailRequest, out: StreamObserver<QuestionDetailResponse>) {
        val question = store.question(request.id) ?: return out.onError(notFound("question ${request.id}"))
        out.reply(
            QuestionDetailResponse.newBuilder().setData(
                QuestionDetailResponse.Data.newBuilder().setId(question.id).setAttributes(store.extended(question, caller))
            ).build()
        )
    }

    override fun getQuestion(request: GetQuestionRequest, out: StreamObserver<GetQuestionResponse>) {
        val question = store.question(request.id) ?: return out.onError(notFound("question ${request.id}"))
        out.reply(
            GetQuestionResponse.newBuilder().setData(
                GetQuestionResponse.Data.newBuilder().setId(question.id).setAttributes(question)
            ).build()
        )
    }

    /**
     * The event's questions of the asked types, one page (page from 0; page size 0 means all):
     * without a pick DNP, with a pick WON or LOST as the leaderboard scores it (BackendStore.isRight),
     * UNSET while it has no result; open for voting while active and not yet picked.
     */
    override fun pickHistory(request: PickHistoryRequest, out: StreamObserver<PickHistoryResponse>) {
        val user = caller
        val types = request.questionTypeList.toSet()
        val items = store.questions(request.eventId).filter { types.isEmpty() || it.type in types }
        val response = PickHistoryResponse.newBuilder()
        items.page(request.pagination.page, request.pagination.pageSize).forEach { question ->
            val pick = question.answersList.firstOrNull { it.id == store.pickOf(user, question.id) }
            val right = pick?.let { store.isRight(question, it.id) }
            val status = when {
                pick == null -> PickHistoryStatus.PICK_HISTORY_STATUS_DNP
                right == null -> PickHistoryStatus.PICK_HISTORY_STATUS_UNSET
                right -> PickHistoryStatus.PICK_HISTORY_STATUS_WON
                else -> PickHistoryStatus.PICK_HISTORY_STATUS_LOST
            }
            response.addData(
                PickHistoryResponse.Data.newBuilder().setId(question.id).setAttributes(
                    PickHistory.newBuilder()
                        .setQuestionId(question.id)
                        .setSubject(question.subject)
                        .setText(pick?.text.orEmpty())
                        .setStatus(status)
                        .setOpenForVoting(pick == null && question.status == QuestionStatus.QUESTION_STATUS_ACTIVE && !question.marketClosed)
                        .setQuestionType(question.type)
                        .setQuestionStatus(question.status)
                )
            )
        }
        out.reply(response.build())
    }

    /** The event's factoid questions as insight items, from their notification. */
    override fun insightHistory(request: InsightHistoryRequest, out: StreamObserver<InsightHistoryResponse>) {
        val response = InsightHistoryResponse.newBuilder()
        store.questions(request.eventId).filter { it.type == QuestionType.QUESTION_TYPE_FACTOID }.forEach { question ->
            response.addData(
                InsightHistoryResponse.Data.newBuilder().setId(question.id).setAttributes(
                    InsightHistory.newBuilder()
                        .setQuestionId(question.id)
                        .setTitle(question.notification.title)
                        .setImage(question.notification.image)
                        .setImageMode(question.notification.imageMode)
                )
            )
        }
        out.reply(response.build())
    }

    /** The event's tweet questions, from their tweet options and notification. */
    override fun tweetHistory(request: TweetHistoryRequest, out: StreamObserver<TweetHistoryResponse>) {
        val response = TweetHistoryResponse.newBuilder()
        store.questions(request.eventId).filter { it.type == QuestionType.QUESTION_TYPE_TWEET }.forEach { question ->
            val tweet = question.options.tweet
            response.addData(
                TweetHistoryResponse.Data.newBuilder().setId(question.id).setAttributes(
                    TweetHistory.newBuilder()
                        .setTweetId(tweet.tweetId)
                        .setTitle(question.notification.title)
                        .setAccount(tweet.tweetMeta.account)
                        .setBody(question.notification.body)
                        .setAccountVerified(tweet.tweetMeta.accountVerified)
                        .setImage(question.notification.image)
                )
            )
        }
        out.reply(response.build())
    }

    /** The caller joins the event's game: from then on on its leaderboard. */
    override fun submitInplay(request: SubmitInplayRequest, out: StreamObserver<SubmitInplayResponse>) {
        caller?.let { store.joinGame(request.data.eventId.toString(), it) }
        out.reply(SubmitInplayResponse.getDefaultInstance())
    }

    override fun submitAnswer(request: SubmitAnswerRequest, out: StreamObserver<SubmitAnswerResponse>) {
        val data = request.data
        val question = store.question(data.questionId) ?: return out.onError(notFound("question ${data.questionId}"))
        if (question.answersList.none { it.id == data.answerId }) {
            return out.onError(Status.INVALID_ARGUMENT.withDescription("no answer ${data.answerId}").asRuntimeException())
        }
        store.vote(caller, question.id, data.answerId)
        out.reply(SubmitAnswerResponse.getDefaultInstance())
    }

    /** Stays open and sends the question with its vote shares after every vote on it. */
    override fun questionSubscription(request: QuestionSubscriptionRequest, out: StreamObserver<QuestionSubscriptionResponse>) {
        val stream = out as ServerCallStreamObserver<QuestionSubscriptionResponse>
        val user = caller
        val remove = store.onVote(request.questionId) {
            val question = store.question(request.questionId) ?: return@onVote
            stream.send(
                QuestionSubscriptionResponse.newBuilder().setData(
                    QuestionSubscriptionResponse.Data.newBuilder().setId(question.id).setAttributes(
                        QuestionSubscriptionResponse.Attributes.newBuilder().setQuestion(store.extended(question, user))
                    )
                ).build()
            )
        }
        stream.setOnCancelHandler { remove() }
    }

    private fun <T> ServerCallStreamObserver<T>.send(value: T) = synchronized(this) {
        if (!isCancelled) onNext(value)
    }
}

internal fun <T> List<T>.page(page: Int, pageSize: Int): List<T> =
    if (pageSize <= 0) this else drop(page * pageSize).take(pageSize)

