package io.melsator.sdk.model.betting

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import kotlinx.serialization.decodeFromString

data class EventTime(
    val clock: String,
    val period: Int
) {

    // Parses the clock as a GameTime JSON value; returns null when it can't be parsed
    fun getGameTime(): String? = runCatching {
        val json = io.melsator.common.utils.json
        val value = clock
        // Inner failures are logged and become null; the outer runCatching also turns a getJson
        // failure into null.
        runCatching { json.decodeFromString<GameTime>(value) }
            .onFailure {
                // An empty clock fails quietly; only non-empty unparseable clocks are logged.
                if (value.isNotEmpty()) {
                    SLRLog.w("JsonUtil", "json parsing exception:  $value")
                    it.printStackTrace()
                }
            }
            .getOrNull()?.let { "${it.minutes}:${it.seconds}" }
    }.getOrNull()
}
