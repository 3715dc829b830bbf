/*
 * Holds a map from tag to sets of string pairs in a state flow and exposes it as text. Each emit
 * replaces one tag's set and publishes a fresh map.
 */
package io.melsator.sdk.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class InfoStateHolder {

    val stateFlow =
        MutableStateFlow<HashMap<String, Set<Pair<String, String>>>>(HashMap())
    val info: Flow<String> = stateFlow.map { state ->
        buildString {
            state.forEach { (thisScope, data) ->
                append(thisScope)
                append('\n')
                data.forEach {
                    // Each pair prints through Pair.toString, for example "(key, value)".
                    append(it)
                    append('\n')
                }
            }
        }
    }

    fun emit(tag: String, data: Set<Pair<String, String>>) {
        stateFlow.update {
            // Builds a new map because mutating the held map in place would not make the StateFlow
            // emit.
            HashMap<String, Set<Pair<String, String>>>().apply {
                putAll(it)
                put(tag, data)
            }
        }
    }
}
