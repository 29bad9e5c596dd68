/*
 * Builds the chat input row: an edit text, a sticker button, and either a send button or a
 * reaction button, with visibility taken from the ChatHelper flags. A long press on the reaction
 * button opens a ReactionEmojiPopUp anchored to the edit text. The touch listener keeps that same
 * gesture going by feeding moves to the popup and dismissing it on release. The popUp field links
 * the two listeners and is cleared when the popup closes.
 */
package io.melsator.sdk.messaging.chat.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.widget.EmojiButton
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.keyboard.ReactionEmojiPopUp
import io.melsator.common.views.keyboard.emoji.EmojiStore
import io.melsator.sdk.databinding.SlrChatInputBinding
import io.melsator.sdk.messaging.ChatHelper

class ChatInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: SlrChatInputBinding

    val editText: AppCompatEditText
    val sendButton: AppCompatImageButton
    val reactionButton: EmojiButton
    val stickerButton: AppCompatImageButton
    /**
     * Non-null only between a long press and the popup's dismissal; the touch listener checks it
     * to decide whether to consume events.
     */
    private var popUp: ReactionEmojiPopUp? = null

    init {
        binding = SlrChatInputBinding.inflate(LayoutInflater.from(context), this, true)

        editText = binding.slChatInputET
        sendButton = binding.slChatSendIB
        reactionButton = binding.slChatReactionEB
        stickerButton = binding.slChatStickerIB

        // The sticker button stays visible if any one of stickers, emoji or GIFs is enabled.
        stickerButton.visibleIf(
            ChatHelper.isStickersEnable || ChatHelper.isEmojiEnable || ChatHelper.isGifsEnable
        )
        reactionButton.visibleIf(ChatHelper.isReactionEnable)
        sendButton.visibleIf(!ChatHelper.isReactionEnable)

        reactionButton.text = EmojiStore.instance(context).emojiReaction

        reactionButton.setOnLongClickListener {
            val up = ReactionEmojiPopUp(context)
            up.showPopUp(editText)
            up.setOnDismissListener {

                val selectedEmoji = up.getSelectedEmoji()
                if (selectedEmoji != null) {
                    EmojiStore.instance(context)
                        .emojiReaction = selectedEmoji
                    reactionButton.text = selectedEmoji
                    // Triggers the button's own click listener, so picking an emoji acts like a
                    // tap with the new emoji.
                    reactionButton.performClick()
                }
                popUp = null

            }
            popUp = up
            true
        }

        // Moves go to the open popup so the finger can slide onto an emoji without lifting.
        // Lifting or cancelling dismisses it, which runs the dismiss listener above.
        reactionButton.setOnTouchListener { v, event ->
            when (event.action) {

                MotionEvent.ACTION_MOVE -> {
                    if (popUp != null) {
                        popUp!!.dispatchTouchEvent(event)
                        true
                    } else false
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    popUp?.dismiss()
                    popUp = null
                    popUp != null
                }

                else -> popUp != null
            }

        }
    }

    /**
     * Exactly one of the two buttons is shown, and the reaction button only when reactions are
     * enabled and visible is false. For example, with reactions enabled, visible = true shows the
     * send button instead.
     */
    fun setActionButtonVisibility(visible: Boolean) {
        reactionButton.visibleIf(ChatHelper.isReactionEnable && !visible)
        sendButton.visibleIf(!(ChatHelper.isReactionEnable && !visible))
    }
}
