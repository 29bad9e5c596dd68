/*
 * Serializable holder for an optional message head, which is null when absent.
 */
package io.melsator.sdk.model.messaging

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageHeadPayload(val head: ChatMessageHead? = null)
