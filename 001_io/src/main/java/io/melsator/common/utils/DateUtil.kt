package io.melsator.common.utils

/**
 * Log tag for date helpers in this package.
 */
private const val TAG = "DateUtil"
