/*
 * One ad break, with times in milliseconds; MelsaTorAdSSAI.dispatchAdBreak forwards it.
 */
package io.melsator.sdk

data class MelsaTorAdBreakInfo(
    val id: String,
    val startMs: Long,
    val durationMs: Long,
    val creativeId: String?
)
