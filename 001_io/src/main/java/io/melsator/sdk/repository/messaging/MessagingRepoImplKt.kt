/*
 * Shared interval and paging constants for typing indicators and chat message pages.
 */
package io.melsator.sdk.repository.messaging

private const val TAG = "MessagingRepoImpl"

const val TYPING_INDICATOR_SEND_INTERVAL = 3000L
private const val TYPING_INDICATOR_RECEIVE_INTERVAL = 4000L
const val CHAT_MESSAGE_PER_PAGE = 40
