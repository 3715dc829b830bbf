package io.melsator.sdk.model.invites

/**
 * A section title row of a contacts list.
 */
data class Category(val title: String) : AnyListItem
