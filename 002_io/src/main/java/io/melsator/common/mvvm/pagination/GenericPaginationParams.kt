package io.melsator.common.mvvm.pagination

/**
 * Base of the parameters that select one page source (e.g. a chat or a search query); P is the
 * concrete parameters class.
 */
abstract class GenericPaginationParams<P : GenericPaginationParams<P>>
