/*
 * Holds one participant's call state for the UI: talking flag, connection status, video visibility
 * and current video stream. Changes reach observers through LiveData. isUserCall is a plain flag
 * that is never posted. Status and video-enabled are filtered by distinctUntilChanged.
 */
package io.melsator.sdk.calls.call.video.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import com.voximplant.sdk.call.IVideoStream

import io.melsator.common.mvvm.Event
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class CallContactController(val tinodeContact: TinodeContact) {

    private val _isTalking: MutableLiveData<Event<Boolean>> = MutableLiveData<Event<Boolean>>()
    val isTalking: LiveData<Event<Boolean>> = _isTalking

    private val _releaseVideo: MutableLiveData<Event<Boolean>> = MutableLiveData<Event<Boolean>>()
    val releaseVideo: LiveData<Event<Boolean>> = _releaseVideo

    var isUserCall = false

    var userTalk = false
        set(value) {
            field = value
            // postValue lets this setter run off the main thread, but rapid posts may collapse
            // into the last value.
            _isTalking.postValue(Event(value))
        }

    private val _statusLD: MutableLiveData<ParticipantStatus> = MutableLiveData<ParticipantStatus>()
    val statusLD: LiveData<ParticipantStatus> = _statusLD.distinctUntilChanged()

    @Volatile
    var status: ParticipantStatus = ParticipantStatus.Connecting
        /**
         * The synchronized setter keeps each field write paired with its post when threads race.
         */
        @Synchronized
        set(value) {
            field = value
            _statusLD.postValue(value)
        }

    private val _isVideoEnabled: MutableLiveData<Event<Boolean>> = MutableLiveData<Event<Boolean>>()
    val isVideoEnabled: LiveData<Event<Boolean>> = _isVideoEnabled.distinctUntilChanged()

    var isShowVideo = false
        private set

    val id: String
        get() = tinodeContact.publicData?.externalId ?: ""

    var source: IVideoStream? = null
        private set

    fun showVideoStream(show: Boolean, source: IVideoStream?) {
        isShowVideo = show
        // A null source keeps the previous stream, so later callers still see the old one.
        if (source != null) this.source = source
        _isVideoEnabled.postValue(Event(show))
    }

    fun releaseSource() {
        // The stream is kept here; observers only get a hide event and a release event.
        isShowVideo = false
        _isVideoEnabled.postValue(Event(false))
        _releaseVideo.postValue(Event(true))
    }
}
