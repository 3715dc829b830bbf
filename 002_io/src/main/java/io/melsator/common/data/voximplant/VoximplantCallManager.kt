/*
 * Keeps one Voximplant conference call per topic id in a map. createCall names the conference
 * CONFERENCE_PREFIX plus the topic id, then stores and starts the call; endCall finds it by the
 * same key, detaches the listener, hangs up and forgets it.
 */
package io.melsator.common.data.voximplant

import com.voximplant.sdk.call.CallSettings
import com.voximplant.sdk.call.ICall
import com.voximplant.sdk.call.ICallListener
import com.voximplant.sdk.call.VideoFlags
import io.melsator.common.client.CallClientWrapper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VoximplantCallManager @Inject constructor(
    clientWrapper: CallClientWrapper
) {

    private val client = clientWrapper.voximplantClient
    private val mCalls = hashMapOf<String, ICall>()

    fun endCall(topicId: String, listener: ICallListener?) {
        mCalls[topicId]?.apply {
            listener?.let { removeCallListener(it) }
            hangup(null)
        }
        mCalls.remove(topicId)
    }

    fun createCall(topicId: String, isVideoEnabled: Boolean, listener: ICallListener?): ICall? {
        val settings = CallSettings()
        settings.videoFlags = VideoFlags(true, isVideoEnabled)
        // When the client returns null, nothing is stored or started and null is returned.
        return client.callConference("$CONFERENCE_PREFIX$topicId", settings)?.also { call ->
            mCalls[topicId] = call
            call.addCallListener(listener)
            call.start()
        }
    }
}
