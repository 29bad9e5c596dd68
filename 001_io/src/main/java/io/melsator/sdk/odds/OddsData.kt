package io.melsator.sdk.odds

/**
 * One item of an odds list: a row, a table with its header, rows and "view all", or "see more".
 */
sealed interface OddsData
