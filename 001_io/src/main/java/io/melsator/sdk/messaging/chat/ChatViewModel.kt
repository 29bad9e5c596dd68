package io.melsator.sdk.messaging.chat

/**
 * Tag string for log calls made from this file.
 */
private const val TAG = "ChatViewModel"
