/*
 * Declares a private log tag, three argument key strings and a shared default animation duration.
 */
package io.melsator.sdk.messaging.chat

private const val TAG = "BaseChatFragment"
const val ARG_KEYBOARD_VISIBLE = "isKeyboardVisible"
const val ARG_FIRST_VISIBLE_MESSAGE = "firstVisibleMessage"
const val ARG_EMOJI_KEYBOARD_VISIBLE = "isEmojiKeyboardVisible"
const val DEFAULT_ANIMATION_DURATION = 200L
