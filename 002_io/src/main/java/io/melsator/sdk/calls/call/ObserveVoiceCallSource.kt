/*
 * Builds the chat stream for the model's topic and forwards each chat that carries data to the
 * model's update channel. The boolean ref is shared state that makes the stream-event notification
 * fire at most once across every source holding that ref.
 */
package io.melsator.sdk.calls.call

import io.reactivex.Observable
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.messaging.Chat
import kotlin.jvm.internal.Ref

private class ObserveVoiceCallSource(
    private val model: CallViewModel,
    private val hostAppNotified: Ref.BooleanRef
) : () -> Observable<ResourceState<Chat>> {
    override fun invoke(): Observable<ResourceState<Chat>> {
        return model.messagingRepo.getChat(model.topicId)
            .doOnNext { state ->
                state.data?.let { data ->
                    // the host app is notified only once, on the first received chat
                    if (!hostAppNotified.element) {
                        // Set before the stream id is read, so a first chat without a stream id
                        // still uses up the single notification.
                        hostAppNotified.element = true
                        data.publicDataData?.watchPartyStreamId?.let {
                            MelsaTor.notifyStreamEventChange(it)
                        }
                    }
                    // offer does not suspend, so an update the channel cannot take at once is not
                    // delivered.
                    model.updatesChannel.offer(Update.Call(data))
                }
            }
    }
}
