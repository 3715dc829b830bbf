/*
 * Translates Voximplant call callbacks into view-model state. Connect and disconnect update the
 * connection flag directly. Video streams and peer video-control messages become Update events on
 * updatesChannel. On disconnect and failure, further work is handed to subscribers that run on the
 * UI scheduler; these are kept in the view model's compositeDisposable, so clearing it cancels any
 * still pending.
 */
package io.melsator.sdk.calls.call

import com.google.gson.JsonSyntaxException
import com.voximplant.sdk.call.ICall
import com.voximplant.sdk.call.ICallListener
import com.voximplant.sdk.call.IEndpoint
import com.voximplant.sdk.call.IVideoStream
import io.reactivex.Observable
import io.melsator.common.mvvm.basemodels.BaseError
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.utils.GsonUtil

internal class VoxCallListener(private val viewModel: CallViewModel) : ICallListener {

    override fun onCallDisconnected(
        call: ICall?,
        headers: MutableMap<String, String>?,
        answeredElsewhere: Boolean
    ) {
        // Cleared on the callback thread right away, so camera toggles stop before the UI-side
        // handling runs.
        viewModel.isActiveCallConnected = false
        viewModel.compositeDisposable.add(
            Observable.just(true)
            .observeOn(viewModel.schedulers.ui())
            .subscribe(
                CallDisconnectedSubscriber(this),
                CallDisconnectedErrorHandler
            )
        )
    }

    override fun onCallConnected(call: ICall?, headers: MutableMap<String, String>?) {
        // Set before enableVideoByDefault, which requires a connected call.
        viewModel.isActiveCallConnected = true
        viewModel.enableVideoByDefault()
    }

    override fun onMessageReceived(call: ICall?, text: String?) {
        try {
            // Malformed JSON is ignored, as is a null parse result. The second Update argument is
            // true when the sender is the local user.
            val message = GsonUtil.getDefaultGson().fromJson(text, VideoControlMessage::class.java) ?: return
            viewModel.updatesChannel.offer(
                Update.ContactVideoEnabled(message, message.userId == viewModel.session.user?.id)
            )
        } catch (ignored: JsonSyntaxException) { }
    }

    override fun onEndpointAdded(call: ICall?, endpoint: IEndpoint?) {
        // Endpoints whose id equals the call id get no listener; all others report remote streams
        // through the view model's endpoint listener.
        if (endpoint?.endpointId != call?.callId) {
            endpoint?.setEndpointListener(viewModel.voxEndpointListener)
        }
    }

    override fun onLocalVideoStreamAdded(call: ICall?, videoStream: IVideoStream?) {
        val id = viewModel.session.user?.id
        // Local streams are keyed by the signed-in user's id and marked as local; without a user
        // or a stream, nothing is queued.
        if (viewModel.session.user != null && id != null && videoStream != null) {
            viewModel.updatesChannel.offer(
                Update.ContactVideoSourceAdded(id, videoStream, true)
            )
        }
    }

    override fun onLocalVideoStreamRemoved(call: ICall?, videoStream: IVideoStream?) {
        val id = viewModel.session.user?.id
        if (viewModel.session.user != null && id != null) {
            viewModel.updatesChannel.offer(
                Update.ContactVideoSourceRemoved(id, true)
            )
        }
    }

    override fun onCallFailed(
        call: ICall?,
        code: Int,
        description: String?,
        headers: MutableMap<String, String>?
    ) {
        // postValue allows this to run off the main thread; the error text embeds the SDK
        // description.
        viewModel._callConnectionStatus.postValue(ResourceState.error(BaseError("Call failed: $description")))
        viewModel.compositeDisposable.add(
            Observable.just(true)
                .observeOn(viewModel.schedulers.ui())
                .subscribe(
                    CallFailedSubscriber(this),
                    CallFailedErrorHandler
                )
        )
    }
}
