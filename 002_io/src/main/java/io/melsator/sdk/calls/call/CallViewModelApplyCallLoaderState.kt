/*
 * Replaces the loader message on the current control view state and reposts that same object, on
 * the default dispatcher.
 */
package io.melsator.sdk.calls.call

import kotlinx.coroutines.withContext

internal suspend fun CallViewModel.applyCallLoaderState(state: CallLoaderState, needShow: Boolean) {
    withContext(coroutineDispatcherProvider.default) {
        // With no control view state yet, the loader state is dropped and nothing is posted.
        _callControlViewStateLD.value?.let { currentState ->
            currentState.loaderState = CallLoaderMessageData(state, needShow)
            _callControlViewStateLD.postValue(currentState)
        }
    }
}
