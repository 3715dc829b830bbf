package io.melsator.sdk.main

/**
 * Menu counters: contacts online now and those newly online feed the who's-watching button, and
 * totalCounters is the unread badge of the launch button.
 */
data class Counters(
    val onlineContactsCount: Int = 0,
    val newOnlineContactsCount: Int = 0,
    val totalCounters: Int = 0
)
