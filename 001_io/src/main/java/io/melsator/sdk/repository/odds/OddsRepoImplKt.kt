package io.melsator.sdk.repository.odds

/**
 * Log tag; PropsErrorLogger repeats the same text as a literal.
 */
private const val TAG = "OddsRepoImpl"
