package io.melsator.sdk

/**
 * The session of one event (MelsaTor.createEventSession). While it is alive the SDK follows that
 * event: its questions, notifications and ads. Release it when the host leaves the event.
 */
interface SLREventSession {

    /**
     * Id of the event as the host knows it.
     */
    val externalEventId: String

    /**
     * Ends the session; the SDK stops following the event. Calling it again does nothing.
     */
    fun release()

    val isReleased: Boolean
}
