package io.melsator.common.interfaces

/**
 * Contains general action data (i.e. title)
 */

interface ActionData {
    /**
     * Implementers supply the title displayed for this action.
     */
    val title: String
}
