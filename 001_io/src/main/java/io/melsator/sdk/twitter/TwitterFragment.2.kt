package io.melsator.sdk.twitter

/**
 * Log tag for this fragment's messages.
 */
private const val TAG = "TwitterFragment"
