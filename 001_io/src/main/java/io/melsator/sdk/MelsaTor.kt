package io.melsator.sdk

/**
 * Log tag shared by code in this file.
 */
private const val TAG = "MelsaTor"
