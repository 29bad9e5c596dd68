/*
 * Builds a row of emoji buttons in a PopupWindow for picking a reaction, and shows it over an
 * anchor view with a white rounded backdrop behind it. The row is filled once at construction from
 * stored emoji, topped up with defaults. A selection index, shared by both touch paths, marks the
 * enlarged button: touches forwarded from outside reach the public dispatchTouchEvent, touches on
 * the popup reach the interceptor, and both call setSelection. Release, cancel or a tap dismisses
 * the popup, after which getSelectedEmoji returns the chosen text or null.
 */
package io.melsator.common.views.keyboard

import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.RectEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.emoji2.widget.EmojiTextView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.findViewAt
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.views.keyboard.emoji.EmojiData
import io.melsator.common.views.keyboard.emoji.EmojiStore
import io.melsator.sdk.R

class ReactionEmojiPopUp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PopupWindow(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Marker for no selection; getSelectedEmoji treats any negative index as nothing chosen.
         */
        private const val NONE = -2
    }

    val container: LinearLayoutCompat = LinearLayoutCompat(context).apply {
        clipChildren = false
        clipToPadding = false
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        // CHANGING transitions animate neighbouring buttons sliding aside when setSelection widens
        // the margins of the selected one.
        layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
        val margin = resources.getDimension(R.dimen.slr_activity_horizontal_margin_small).toInt()
        setPadding(margin, margin, margin, margin)
        layoutParams = params
    }

    private var selected = NONE
    private val marginValue = context.resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin_small) / 2
    /**
     * White pill drawn behind the row; its width of 150 px is only a starting value, since
     * showPopUp resizes it to the row's width.
     */
    private val bgContainer: View = View(context).apply {
        val params = LinearLayoutCompat.LayoutParams(150, resources.getDimensionPixelSize(R.dimen.slr_emoji_tab_height))
        params.marginStart = marginValue
        params.marginEnd = marginValue
        layoutParams = params
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = 150.0F
        }
    }

    init {
        // Up to five stored emoji are used, or the whole default list when none are stored, and
        // then the first defaults top the list up to eight. For example, three stored emoji get
        // the first five defaults added.
        val emojisList = EmojiStore.instance(context).list().map {
            it.text
        }.take(5).ifEmpty {
            EmojiData.initEmojiList
        }.toMutableList()
        if (emojisList.size < 8) {
            emojisList.addAll(EmojiData.initEmojiList.take(8 - emojisList.size))
        }
        val buttonSize = context.resources.getDimensionPixelSize(R.dimen.slr_chat_reply_button)
        emojisList.forEach {
            val view = EmojiTextView(context).apply {
                background = null
                val params = LinearLayoutCompat.LayoutParams(buttonSize, buttonSize)
                params.gravity = Gravity.CENTER
                params.setMargins(marginValue, marginValue, marginValue, marginValue)
                layoutParams = params
                text = it
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.slr_ts_title))
                setOnClickListener { dismiss() }
            }
            container.addView(view)
        }


        contentView = container

        with(this) {
            isOutsideTouchable = true
            isClippingEnabled = true
            inputMethodMode = INPUT_METHOD_NOT_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
            contentView.isFocusableInTouchMode = true
            // Every touch on the popup is fed to the private dispatchTouchEvent, and returning
            // false lets the popup still process it normally.
            setTouchInterceptor { v, event ->
                dispatchTouchEvent(v, event)
                return@setTouchInterceptor false
            }
        }
    }

    private fun dispatchTouchEvent(touchedView: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                val rect = Rect()
                container.getHitRect(rect)
                // The hit test takes the touch x but a fixed y, half a button height above the
                // row's bottom edge, so the finger can drift vertically without losing the
                // selection; when no button lies under x, the selection is cleared.
                val padding = container.getChildAt(0).height / 2
                val v = container.findViewAt(event.x.toInt(), rect.bottom - padding)
                when {
                    v != null -> {
                        this.setSelection(container.indexOfChild(v))
                        return true
                    }

                    else -> {
                        this.setSelection(NONE)
                        return true
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dismiss()
            }
        }
        return true
    }

    private fun setBgParam(value: Int) {
        // The cast holds only after showPopUp has added bgContainer to the FrameLayout parent,
        // which gives it FrameLayout layout params; END gravity makes width changes grow the pill
        // toward the start.
        val layoutParams = bgContainer.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        layoutParams.width = value
        bgContainer.layoutParams = layoutParams
    }

    private fun isViewContains(view: View, rx: Int, ry: Int): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val x = location[0]
        val y = location[1]

        val w = view.width
        val h = view.height

        // Coordinates are on screen and edges count as inside: a view at x 100 with width 50
        // contains rx 100 through 150.
        return !(rx < x || rx > x + w || ry < y || ry > y + h)
    }

    fun getSelectedEmoji(): String? {
        return if (selected >= 0) {
            val childAt = container.getChildAt(selected) as EmojiTextView
            childAt.text.toString()
        } else null
    }

    /**
     * Takes raw screen coordinates, so touches from another view can be forwarded here; the first
     * button containing the point is selected, and a point over no button leaves the selection as
     * it was.
     */
    fun dispatchTouchEvent(event: MotionEvent) {
        for (i in 0 until container.childCount) {
            val it = container.getChildAt(i)
            if (it != null && isViewContains(it, event.rawX.toInt(), event.rawY.toInt())) {
                this.setSelection(i)
                return
            }
        }
    }

    fun setSelection(position: Int) {
        // Returning early on an unchanged index keeps repeated move events from restarting the
        // animations.
        if (selected == position) {
            return
        }
        when (position) {
            NONE -> {
                for (i in 0 until container.childCount) {
                    container.getChildAt(i).apply {
                        animate().scaleY(1F).scaleX(1F).setDuration(10).start()
                    }
                }
            }
            else -> {
                // The previous button shrinks back to the base margin, while the new one gets 5 dp
                // more on each side and doubles in size, so its neighbours move aside to make
                // room.
                if (selected >= 0) {
                    container.getChildAt(selected)?.apply {
                        animate().scaleY(1F).scaleX(1F).setDuration(200).start()
                        val layoutParams = layoutParams as LinearLayoutCompat.LayoutParams
                        layoutParams.marginEnd = marginValue
                        layoutParams.marginStart = marginValue
                        this.layoutParams = layoutParams
                    }
                }
                container.getChildAt(position)?.apply {
                    val layoutParams = layoutParams as LinearLayoutCompat.LayoutParams
                    val px = marginValue + 5F.dp
                    layoutParams.marginEnd = px
                    layoutParams.marginStart = px
                    this.layoutParams = layoutParams
                    animate().scaleY(2F).scaleX(2F).setDuration(200).start()
                }

            }
        }
        selected = position
    }

    fun showPopUp(anchorView: View) {
        val isPortraitMode = anchorView.context.isScreenPortrait()
        // Portrait shifts the popup one anchor width toward the end and landscape one width toward
        // the start; a y offset of minus the anchor height lines the popup's top up with the
        // anchor's top instead of its bottom.
        val xOffset = if (isPortraitMode) anchorView.width else -anchorView.width
        showAsDropDown(anchorView,
                       xOffset,
                       -anchorView.height,
                       Gravity.START)
        // Posting waits for layout, so the container width and the popup's FrameLayout parent
        // exist; index 0 puts the pill behind the row.
        contentView.post {
            val parent = contentView.parent as FrameLayout
            parent.addView(bgContainer, 0)
            if (isPortraitMode) {
                setBgParam(container.width)
            } else {
                val startingRect = Rect()
                container.getLocalVisibleRect(startingRect)
                val startRect = Rect(startingRect)
                val endRect = Rect(startingRect)
                // The clip starts empty, with its left edge at the right edge, and ends as the
                // full rect: for a row 400 px wide at left 0, left goes from 400 to 0. The row is
                // revealed from the end while the pill widens to the row's width over 200 ms.
                startRect.left = (startRect.left + startingRect.width())
                endRect.left = (startRect.left - startingRect.width())
                val rectAnimator: ObjectAnimator = ObjectAnimator.ofObject(
                        container,
                        "clipBounds",
                        RectEvaluator(),
                        startRect,
                        endRect
                )
                val valueAnimator = ValueAnimator.ofInt(bgContainer.width, container.width).apply {
                    addUpdateListener {
                        val value = it.animatedValue as Int
                        setBgParam(value)
                    }
                }
                AnimatorSet().apply {
                    duration = 200
                    interpolator = AccelerateInterpolator()
                    playTogether(rectAnimator, valueAnimator)
                    start()
                }
            }
        }
    }

}
