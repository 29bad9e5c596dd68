/*
 * Mutable paging state whose defaults start at page 1 with 20 items per page and load forward
 * only, plus the caller's query parameters of type R.
 */
package io.melsator.common.recyclerview

open class GenericPaginationParams<R>(
    var pageNumber: Int = 1,
    var pageSize: Int = 20,
    var apiFirstPageNumber: Int = 1,
    var loadAfter: Boolean = true,
    var loadBefore: Boolean = false,
    /**
     * Pagination repository call parameters.
     */
    var params: R? = null
)
