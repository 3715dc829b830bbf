/*
 * Describes one selectable sport, adding a favorite flag and an optional icon URL to
 * SelectableValue.
 */
package io.melsator.sdk.model.betting

internal data class SportType(
    override val id: Long,
    override val name: String,
    override var isSelected: Boolean = false,
    val isFavorite: Boolean = false,
    val iconUrl: String? = null
) : SelectableValue(id, name, isSelected)
