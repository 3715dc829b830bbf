package io.melsator.sdk.model.invites

import io.melsator.common.interfaces.CategoryData

/**
 * A section title row of a contacts list.
 */
data class Category(override val title: String) : AnyListItem, CategoryData
