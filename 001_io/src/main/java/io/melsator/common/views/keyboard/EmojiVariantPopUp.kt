/*
 * Shows a row of emoji variants in a rounded popup above an anchor view and reports the chosen one
 * to an EmojiClickListener. The constructor builds one inflated item per emoji. showPopUp places
 * the window and highlights a starting item. The caller's ongoing gesture is then forwarded
 * through dispatchTouchEvent: moves shift the highlight via setSelection, and lifting or
 * cancelling reports the highlighted emoji.
 */
package io.melsator.common.views.keyboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.emoji2.widget.EmojiTextView
import io.melsator.common.views.keyboard.emoji.Emoji
import io.melsator.common.views.keyboard.emoji.EmojiCategoryType
import io.melsator.sdk.R

internal class EmojiVariantPopUp @JvmOverloads constructor(
    private val type: EmojiCategoryType,
    private val holderEmojiView: EmojiTextView,
    private val fromRecent: Boolean,
    private val list: List<Emoji>,
    private val listener: EmojiClickListener,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    PopupWindow(context, attrs, defStyleAttr) {

    /**
     * Children are added in list order, so a child index equals the index into list that selected
     * uses.
     */
    val container: LinearLayoutCompat
    private val location = IntArray(2)

    /**
     * -2 means nothing is highlighted yet; once setSelection runs, it holds an in-range index.
     */
    private var selected: Int = -2
    private val sizeEmojiView = context.resources.getDimension(R.dimen.slr_emoji_size)
    /**
     * Three density-independent pixels converted to pixels, used as the per-item gap in the
     * position math.
     */
    private val step = (context.resources.displayMetrics.density * 3).toInt()
    /**
     * One drawable instance moves to whichever child is currently highlighted.
     */
    private var bgSelectedDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(Color.BLACK)
        alpha = 70
        cornerRadius = 20f
    }

    init {
        container = LinearLayoutCompat(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            )
            setPadding(40, 0, 40, 0)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = 150f
            }
            list.forEach { emoji ->
                val layout = LayoutInflater.from(context).inflate(
                    R.layout.slr_emoji_item, null as ViewGroup?, false
                )
                layout.findViewById<EmojiTextView>(R.id.emoji).apply {
                    text = emoji.text
                    // A direct tap reports the emoji without going through the selection state.
                    setOnClickListener { listener.onClick(holderEmojiView, emoji, fromRecent, true, type) }
                    // EmojiTextView is not a ViewGroup, so this addView resolves to the enclosing
                    // container and appends the inflated layout.
                    addView(layout)
                }
            }
        }
        contentView = container //root
        isOutsideTouchable = true
        isClippingEnabled = true
        inputMethodMode = INPUT_METHOD_NOT_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED
        contentView.apply {
            isFocusableInTouchMode = true
            // Releasing the menu key, not a repeat, closes the popup and consumes the event.
            setOnKeyListener { _, i, event ->
                if (i == KeyEvent.KEYCODE_MENU && event.repeatCount == 0 && event.action == KeyEvent.ACTION_UP && isShowing) {
                    dismiss()
                    return@setOnKeyListener true
                }
                false
            }
        }
    }

    fun showPopUp(anchorView: View) {
        anchorView.getLocationOnScreen(location)
        // The negative y offset of twice the anchor height lifts the window above the anchor.
        super.showAsDropDown(anchorView, 0, -anchorView.height * 2, Gravity.CENTER)
        // A synthetic cancel makes the anchor end its own press handling now that the popup owns
        // the gesture.
        anchorView.onTouchEvent(
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, location[0].toFloat(), location[1].toFloat(), 0)
        )
        // Posting waits until the window is laid out, since its screen position is unknown before
        // that.
        contentView.post {
            val xAnchor = location[0]
            contentView.getLocationOnScreen(location)
            val xWindow = location[0]
            setSelection(((xAnchor - (xWindow + anchorView.width / 2)) / (sizeEmojiView - step)).toInt())
        }
    }

    /**
     * Receives the gesture that opened the popup; the view's screen x plus the event x gives an
     * absolute finger position.
     */
    fun dispatchTouchEvent(view: View?, event: MotionEvent?) {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Reports only when an item is highlighted; a negative selected means none is.
                    if (selected >= 0) {
                        listener.onClick(holderEmojiView, list[selected], fromRecent, true, type)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    view?.getLocationOnScreen(location)
                    val x = location[0] + it.x
                    container.getLocationOnScreen(location)
                    // For example, with the container at x 100, step 9 and item size 90, a finger
                    // at x 300 gives (300 - 109) / 99 = 1.9, so index 1.
                    setSelection(((x - (location[0] + step)) / (sizeEmojiView + step)).toInt())
                }
            }
        }
    }

    fun setSelection(position: Int) {
        // The comparison uses the unclamped position, so repeated out-of-range values still run
        // the clamp below.
        if (position == selected) {
            return
        }
        var newPosition = position
        if (newPosition < 0) {
            newPosition = 0
        } else if (newPosition >= list.size) {
            newPosition = list.size - 1
        }

        // Clear the previous highlight before moving the shared drawable.
        if (selected >= 0) {
            container.getChildAt(selected)?.setBackgroundColor(Color.TRANSPARENT)
        }

        selected = newPosition
        container.getChildAt(newPosition)?.background = bgSelectedDrawable
    }
}
