/*
 * View event from ChatViewModel that pairs a received emoji with the participant who sent it.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.model.tinodecontact.TinodeContact

data class EmojiReaction(val emoji: String, val contact: TinodeContact) : SLRViewEvent
