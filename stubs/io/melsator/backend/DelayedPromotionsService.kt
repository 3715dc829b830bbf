/*
 * Stands in for the MelsaTor delayed promotions service (DelayedPromotionsClient): the replay queue
 * of an event is the items the run scheduled for it in the store: those of the asked types (all
 * types when none is asked), in activation order. The first page starts at the request's stream
 * time and holds `limit` of them (all when 0); the cursor is the index of the next item, empty when
 * none is left. An item is active while its question is.
 */
package io.melsator.backend

import com.melsator.delayedPromotions.delayedPromotionsClient.DelayedPromotionsClientGrpc
import com.melsator.delayedPromotions.delayedPromotionsClient.ReplayItem
import com.melsator.delayedPromotions.delayedPromotionsClient.ReplayMeta
import com.melsator.delayedPromotions.delayedPromotionsClient.ReplayQueueRequest
import com.melsator.delayedPromotions.delayedPromotionsClient.ReplayQueueResponse
import com.melsator.interactive.common.QuestionStatus
import io.grpc.stub.StreamObserver

internal class DelayedPromotionsService(private val store: BackendStore) :
    DelayedPromotionsClientGrpc.DelayedPromotionsClientImplBase() {

    override fun replayQueue(request: ReplayQueueRequest, out: StreamObserver<ReplayQueueResponse>) {
        val types = request.questionTypesList.toSet()
        val items = store.replayItems(request.eventId)
            .filter { types.isEmpty() || it.first.type in types }
            .sortedBy { it.second }
        // The first page starts at the stream time; a cursor goes on from where its page ended.
        val from = request.cursor.toIntOrNull() ?: items.count { it.second < request.currentTime }
        val next = if (request.limit <= 0) items.size else minOf(items.size, from + request.limit)
        val response = ReplayQueueResponse.newBuilder()
        items.subList(minOf(from, next), next).forEach { (question, activation) ->
            response.addItems(
                ReplayItem.newBuilder()
                    .setQuestion(question)
                    .setActivationTimestamp(activation)
                    .setIsActive(question.status == QuestionStatus.QUESTION_STATUS_ACTIVE)
            )
        }
        val hasMore = next < items.size
        out.reply(
            response.setMeta(ReplayMeta.newBuilder().setHasMore(hasMore).setCursor(if (hasMore) next.toString() else ""))
                .build()
        )
    }
}
