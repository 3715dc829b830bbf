/*
 * Handles each login-state emission: stores it under the processor's mutex, tells listeners on a
 * logged-in to logged-out change, resubscribes Tinode, starts or cancels Firebase token work, then
 * refetches user and client settings.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

class AuthChangesCollector(private val processor: MelsaTorProcessorImpl) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {

        // The old value is read before it is overwritten, so the logout check compares old and
        // new.
        val wasLoggedIn = processor.isLoggedInState.value
        processor.mutex.withLock {
            processor.isLoggedInState.value = value
        }

        if (wasLoggedIn && value.not()) {
            processor.listeners.forEach { it.onEvent(UserLoggedOut) }
        }

        processor.subTinode()

        if (value) {
            processor.checkFirebaseTokenState(true)
        } else {
            processor.updateFirebaseTokenJob?.cancel()
        }
        processor.fetchUser(value)
        processor.fetchClientSettings(value)
    }
}
