package io.melsator.sdk

/**
 * Use this session for handling event via SDK
 * */
interface EventSession {

    /**
     * Id of the event this session handles.
     */
    val externalEventId: String

    /**
     * Release session
     * */
    fun release()

    val isReleased: Boolean
}
