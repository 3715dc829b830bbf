package io.melsator.sdk

/**
 * Callback interface; implementations receive the new event ID.
 */
interface SLREventChangeListener {
    /**
     * Called after event has been changed.
     *
     * @param id actual event ID.
     */
    fun onChanged(id: String)
}
