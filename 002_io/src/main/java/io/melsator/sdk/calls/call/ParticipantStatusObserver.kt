/*
 * Splits each participant status list by the session's chat user id. Local entries drive the
 * connection status live data, and the rest are queued as an OtherContactsStatuses update for the
 * reducers.
 */
package io.melsator.sdk.calls.call

import androidx.lifecycle.Observer
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.calls.CallParticipantStatus

internal class ParticipantStatusObserver<T>(
    private val liveData: ConnectionStatusLiveData
) : Observer<List<CallParticipantStatus>> {
    override fun onChanged(value: List<CallParticipantStatus>) {
        val otherStatuses =
            value.filter { it.userId != liveData.viewModel.session.tinodeUserId }
        val localStatus = value.filter { it.userId == liveData.viewModel.session.tinodeUserId }.map { it.status }
        // postValue allows calls from any thread and delivers the value on the main thread.
        liveData.postValue(this.liveData.reduceParticipantCallStates(localStatus).let { ResourceState.success(it) })
        liveData.viewModel.updatesChannel.offer(Update.OtherContactsStatuses(otherStatuses))
    }

}
