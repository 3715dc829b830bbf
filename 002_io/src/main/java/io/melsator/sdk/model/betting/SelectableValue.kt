/*
 * Open id and name holder whose mutable isSelected flag backs SelectedItem.
 */
package io.melsator.sdk.model.betting

import io.melsator.common.interfaces.SelectedItem

open class SelectableValue(
    override val id: Long,
    override val name: String,
    override var isSelected: Boolean = false
) : SelectedItem
