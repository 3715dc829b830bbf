package io.melsator.common.interfaces

/**
 * A row that the user can pick: id tells rows apart, isSelected is the current pick.
 */
interface SelectedItem {
    val id: Long
    val name: String
    var isSelected: Boolean
}
