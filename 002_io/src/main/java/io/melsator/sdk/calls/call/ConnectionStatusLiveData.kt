/*
 * Publishes the call's connection status, computed by ParticipantStatusObserver from the view
 * model's participant status stream.
 */
package io.melsator.sdk.calls.call

import androidx.lifecycle.MediatorLiveData
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.calls.CallConnectionStatus
import io.melsator.sdk.model.calls.ParticipantStatus

class ConnectionStatusLiveData(val viewModel: CallViewModel) : MediatorLiveData<ResourceState<out CallConnectionStatus>?>() {
    init {
        addSource(viewModel._participantStatuses, ParticipantStatusObserver<Any?>(this))
    }

    fun reduceParticipantCallStates(statuses: List<ParticipantStatus?>): CallConnectionStatus? {
        // Any Online entry gives Connected; an empty list or any other mix gives Idle.
        return if (statuses.contains(ParticipantStatus.Online)) {
            CallConnectionStatus.Connected
        } else {
            CallConnectionStatus.Idle
        }
    }

}
