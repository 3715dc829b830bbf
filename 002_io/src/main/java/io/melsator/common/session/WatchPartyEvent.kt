/*
 * Events about a watch party; the only case, Ended, carries the watch party's id.
 */
package io.melsator.common.session

sealed class WatchPartyEvent {
    data class Ended(val id: String) : WatchPartyEvent()

}
