package io.melsator.sdk.messaging.chats

/**
 * Log tag for this fragment's file.
 */
private const val TAG = "ChatsFragment"
