package io.melsator.common.interfaces

/**
 * A section of a list (i.e. its header title).
 */
interface CategoryData {
    val title: String
}
