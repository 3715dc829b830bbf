/*
 * Defines a closed set of update messages, each a data class holding only the values that event
 * needs, plus a singleton for an event without data. Because the class is sealed, a `when` over an
 * Update can be exhaustive.
 */
package io.melsator.sdk.calls.call

import com.voximplant.sdk.call.IVideoStream
import io.melsator.sdk.model.calls.CallParticipantStatus
import io.melsator.sdk.model.messaging.Topic

internal sealed class Update {
    internal data class TopicLoaded(val topic: Topic) : Update()
    internal data class ContactVideoSourceAdded(val userId: String, val source: IVideoStream, val isLocal: Boolean) : Update()
    /**
     * Removal carries the same userId and isLocal pair as ContactVideoSourceAdded, so the two can
     * be matched.
     */
    internal data class ContactVideoSourceRemoved(val userId: String, val isLocal: Boolean) : Update()
    internal data class OtherContactAudioMuted(val userId: String, val isMuted: Boolean) : Update()
    internal data class OtherContactRemoved(val userId: String) : Update()
    internal data class OtherContactsStatuses(val otherStatuses: List<CallParticipantStatus>) : Update()

    internal data class ToggleMicrophone(val isMuted: Boolean): Update()
    internal data class TogglePartyPublic(val isPublic: Boolean): Update()
    internal data class TooltipUpdated(val type: WatchPartyTutorial?) : Update()
    /**
     * needReset defaults to false, so senders set it only when needed.
     */
    internal data class StatusUpdated(val status: Status, val needReset: Boolean = false) : Update()
    internal data class SponsorLogoLoaded(val url: String) : Update()
    internal data class BannerLogoLoaded(val url: String) : Update()
    internal data class Reconnect(val isCreating: Boolean) : Update()

    /**
     * An object fits here because the event carries no values.
     */
    internal object SoloInviteBtnClicked : Update()
}
