package io.melsator.sdk.messaging.chat.details

/**
 * Log tag for the chat details screen's view model.
 */
private const val TAG = "ChatDetailsViewModel"
