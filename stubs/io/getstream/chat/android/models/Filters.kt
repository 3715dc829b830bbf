/*
 * Stand-in for io.getstream.chat.android.models.Filters: channel query filters. Only "in" is used
 * by the SDK; a filter is applied to a channel through matches.
 */
package io.getstream.chat.android.models

sealed class FilterObject {
    abstract fun matches(channel: Channel): Boolean
}

data class InFilterObject(val fieldName: String, val values: Set<Any>) : FilterObject() {
    override fun matches(channel: Channel): Boolean = when (fieldName) {
        "id" -> channel.id in values
        "cid" -> channel.cid in values
        "type" -> channel.type in values
        else -> false
    }
}

object Filters {
    fun `in`(fieldName: String, values: List<Any>): FilterObject = InFilterObject(fieldName, values.toSet())
}
