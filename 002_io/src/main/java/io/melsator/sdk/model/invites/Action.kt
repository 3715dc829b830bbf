/*
 * Defines a list item that carries only a title.
 */
package io.melsator.sdk.model.invites

internal data class Action(val title: String) : AnyListItem
