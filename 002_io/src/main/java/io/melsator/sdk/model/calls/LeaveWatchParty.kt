package io.melsator.sdk.model.calls

/**
 * The user has been taken out of the watch party chatId (removed by its owner or by the server).
 */
data class LeaveWatchParty(val chatId: String)
