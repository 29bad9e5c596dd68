/*
 * A popup that shows a row of quick reaction emoji for one chat message, followed by a "more"
 * button. Up to five emoji from the store are shown, or the initial list when the store has none;
 * tapping one reports it with the message to the listener and closes the popup. The row is built
 * once in init, so its emoji are fixed when the popup is constructed.
 */
package io.melsator.common.views.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.emoji2.widget.EmojiButton
import io.melsator.common.views.keyboard.emoji.EmojiData
import io.melsator.common.views.keyboard.emoji.EmojiStore
import io.melsator.sdk.R
import io.melsator.sdk.model.messaging.ChatMessage
import kotlin.jvm.JvmOverloads

class EmojiPopUp @JvmOverloads constructor(
    private val message: ChatMessage,
    private val listener: EmojiPopUpListener,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PopupWindow(context, attrs, defStyleAttr) {

    val container: LinearLayoutCompat

    fun showPopUp(anchorView: View) {
        // The negative y offset of the anchor's height places the popup over the anchor instead of
        // below it.
        showAsDropDown(anchorView, 0, -anchorView.height, Gravity.CENTER)
    }

    init {
        container = LinearLayoutCompat(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            val margin = resources.getDimension(R.dimen.slr_activity_horizontal_margin_small).toInt()

            setPadding(margin, 0, margin, 0)
            background = ContextCompat.getDrawable(context, R.drawable.slr_bg_emoji_popup)
        }
        val emojiComponent = context.resources.getDimension(R.dimen.slr_chat_emoji_size).toInt()

        // The first five entries in the store's order are shown; the initial list is used only
        // when the store returns none, so a store with two entries shows just two.
        EmojiStore.instance(context)
            .list()
            .map {
                return@map it.text
            }
            .take(5)
            .ifEmpty {
                EmojiData.initEmojiList
            }
            .forEach { emoji ->
                val emojisButton = EmojiButton(context).apply {
                    // With no background and a weight of 1, the buttons and the more button share
                    // the row width evenly.
                    background = null
                    layoutParams = LinearLayoutCompat.LayoutParams(emojiComponent, emojiComponent).apply {
                        weight = 1f
                    }
                    text = emoji
                    setTextSize(
                        android.util.TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.slr_ts_title)
                    )
                    setOnClickListener {
                        // The button's current text is the emoji set above, and that is what gets
                        // reported.
                        val t = text
                        listener.onEmoji(t, message)
                        dismiss()
                    }
                }
                container.addView(emojisButton)
            }
        val more = context.resources.getDimension(R.dimen.slr_chat_reply_button).toInt()
        // Added after the emoji loop, so it always sits at the end of the row.
        AppCompatButton(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(more, more).apply {
                weight = 1f
            }
            setBackgroundResource(R.drawable.slr_ic_plus_black_bg_white)
            container.addView(this)
            setOnClickListener {
                listener.onMore()
                dismiss()
            }
        }
        contentView = container
    }

    /**
     * onEmoji receives the tapped emoji and the message the popup was built for; each callback is
     * followed by dismiss.
     */
    interface EmojiPopUpListener {
        fun onEmoji(emoji: CharSequence, message: ChatMessage)
        fun onMore()
    }
}
