/*
 * Holds the state of one call participant: its contact, its connection status and whether its
 * video stream is shown. Each change is published as LiveData, posted so it can be called from any
 * thread. A status write goes to a stream that drops repeated values. showVideoStream and
 * releaseSource post one-shot video events, and releaseSource also tells the view to drop its
 * stream.
 */
package io.melsator.sdk.calls.call.video.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.voximplant.sdk.call.IVideoStream
import io.melsator.common.mvvm.Event
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.tinodecontact.TinodeContact

class CallContactController(
  val tinodeContact: TinodeContact
) {

  var isUserCall: Boolean = false
  @Volatile
  var status: ParticipantStatus = ParticipantStatus.Connecting
    /**
     * The field is volatile and the setter synchronized so other threads can write the status.
     * postValue delivers on the main thread, and quick successive writes may collapse into the
     * latest one.
     */
    @Synchronized set(value) {
      field = value
      _statusLD.postValue(value)
    }

  private val _statusLD = MutableLiveData<ParticipantStatus>()
  /**
   * Setting the same status twice does not reach observers a second time.
   */
  val statusLD: LiveData<ParticipantStatus> = Transformations.distinctUntilChanged(_statusLD)

  private val _isVideoEnabled = MutableLiveData<Event<Boolean>>()
  val isVideoEnabled: LiveData<Event<Boolean>> = Transformations.distinctUntilChanged(_isVideoEnabled)

  private val _isTalking = MutableLiveData<Event<Boolean>>()
  val isTalking: LiveData<Event<Boolean>> = _isTalking

  private val _releaseVideo = MutableLiveData<Event<Boolean>>()
  val releaseVideo: LiveData<Event<Boolean>> = _releaseVideo

  var isShowVideo = false
    private set

  var source: IVideoStream? = null
    private set
  /**
   * Built anew from the contact on each read. CallController uses it as the key of its participant
   * map.
   */
  val contactId: ContactId
    get() {
      return ContactId(
        chatUserId = tinodeContact.chatUserId,
        userId = tinodeContact.publicData?.externalId
      )
    }

  fun showVideoStream(show: Boolean, source: IVideoStream?) {
    isShowVideo = show
    // A null source keeps the stream stored earlier, so a later call can change visibility without
    // forgetting the stream.
    if (source != null) {
      this.source = source
    }

    _isVideoEnabled.postValue(Event(show))
  }

  /**
   * Only hides the video and signals release; the stored source field is left as it was.
   */
  fun releaseSource() {
    isShowVideo = false
    _isVideoEnabled.postValue(Event(false))
    _releaseVideo.postValue(Event(true))
  }

}
