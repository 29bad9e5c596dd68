package io.melsator.sdk.calls.call.view.full.grid

/**
 * Upper bound on participant cells shown on one page of the grid.
 */
private const val MAX_CELLS_PER_PAGE = 9
