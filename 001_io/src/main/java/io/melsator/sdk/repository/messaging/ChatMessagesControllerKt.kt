/*
 * Declares two file-private constants, a log tag and a numeric code.
 */
package io.melsator.sdk.repository.messaging

private const val TAG = "ChatMessagesController"

private const val CODE_DELIVERED = 208
