package io.melsator.sdk.calls.participants

/**
 * File-private, so other files can declare their own TAG without clashing.
 */
private const val TAG = "WatchPartyParticipantsViewModel"
