/*
 * States a chat message can carry; Uninitialized is the default when converting server data.
 */
package io.melsator.sdk.model.messaging

enum class ChatMessageStatus {
    Sending, Failed, Success, Delivered, Read, Uninitialized
}
