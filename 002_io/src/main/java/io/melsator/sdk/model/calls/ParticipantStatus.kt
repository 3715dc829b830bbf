package io.melsator.sdk.model.calls

/**
 * A participant's state in a call or watch party. Online/Offline/Pending come from chat presence,
 * Connecting/OnCall/MissedCall/CallEnded from the call itself, and Active marks a watch party
 * participant that is on the party's call.
 */
enum class ParticipantStatus {
    Online,
    Offline,
    Pending,
    Connecting,
    OnCall,
    MissedCall,
    CallEnded,
    Active,
}
