/*
 * Three extensions collect a Flow in the owner's lifecycleScope only while the owner is at least
 * STARTED or RESUMED. Collection is cancelled below that state and restarts with a fresh collect
 * on return.
 */
package io.melsator.common.mvvm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

inline fun <T> Flow<T>.collectWhenStarted(
    lifecycleOwner: LifecycleOwner,
    crossinline block: suspend (T) -> Unit
) {
    // Launch is needed because repeatOnLifecycle suspends until the owner is destroyed.
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { value -> block(value) }
        }
    }
}

inline fun <T> Flow<T>.collectLatestWhenStarted(
    lifecycleOwner: LifecycleOwner,
    crossinline block: suspend (T) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            // A new value cancels a still-running block for the previous one.
            collectLatest { value -> block(value) }
        }
    }
}

inline fun <T> Flow<T>.collectWhenResumed(
    lifecycleOwner: LifecycleOwner,
    crossinline block: suspend (T) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Collection stops on pause, earlier than the STARTED variants.
            collect { value -> block(value) }
        }
    }
}
