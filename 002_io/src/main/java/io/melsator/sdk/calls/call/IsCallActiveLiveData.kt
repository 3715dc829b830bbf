/*
 * Mirrors the connection status as a boolean, true only while Connected; statuses without data
 * post nothing, keeping the previous value.
 */
package io.melsator.sdk.calls.call

import androidx.lifecycle.MediatorLiveData
import io.melsator.sdk.model.calls.CallConnectionStatus

private class IsCallActiveLiveData(model: CallViewModel) : MediatorLiveData<Boolean>() {
    init {
        addSource(model._callConnectionStatus) { state ->
            state.data?.let { postValue(it == CallConnectionStatus.Connected) }
        }
    }
}
