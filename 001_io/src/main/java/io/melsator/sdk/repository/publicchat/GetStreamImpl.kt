package io.melsator.sdk.repository.publicchat

/**
 * Log tag used for messages from this file.
 */
private const val TAG = "GetStreamImpl"
