/*
 * Stand-in for io.getstream.chat.android.models.querysort (Stream Chat models): the order of a
 * channel query, as a comparator over what the client holds.
 */
package io.getstream.chat.android.models.querysort

interface QuerySorter<T : Any> {
    val comparator: Comparator<in T>
}

/** Sorts by one field after another; descByName puts the newest (largest) first. */
class QuerySortByField<T : Any> private constructor(
    private val fields: List<Pair<(T) -> Comparable<*>?, Boolean>>,
) : QuerySorter<T> {

    fun desc(field: (T) -> Comparable<*>?): QuerySortByField<T> = QuerySortByField(fields + (field to true))

    fun asc(field: (T) -> Comparable<*>?): QuerySortByField<T> = QuerySortByField(fields + (field to false))

    override val comparator: Comparator<in T> = Comparator { a, b ->
        for ((field, descending) in fields) {
            @Suppress("UNCHECKED_CAST")
            val result = compareValues(field(a) as Comparable<Any>?, field(b) as Comparable<Any>?)
            if (result != 0) return@Comparator if (descending) -result else result
        }
        0
    }

    companion object {
        fun <T : Any> create(): QuerySortByField<T> = QuerySortByField(emptyList())
    }
}
