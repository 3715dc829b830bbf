/*
 * Carries the search text for paginated contact queries, as mutable paging parameters.
 */
package io.melsator.sdk.model.pagination

import io.melsator.common.mvvm.pagination.GenericPaginationParams

internal data class TinodePaginationParams(var query: String) : GenericPaginationParams<TinodePaginationParams>()
