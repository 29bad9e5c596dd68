/*
 * Shows KeyboardEmojiView in a PopupWindow at the bottom of the screen, beside the soft keyboard
 * that serves the given edit text. show() marks the popup visible, lifts rootView by the stored
 * keyboard height in landscape, focuses the edit text and asks for the soft keyboard, then
 * showPopup() keeps posting retries until a non-zero keyboard height is known. isVisible is the
 * shared flag: the posted blocks check it, so hide() before they run stops the show. Every
 * dismissal goes through one dismiss handler, which clears the flag and notifies the listener.
 */
package io.melsator.common.views.keyboard

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.keyboard.KeyboardEmojiView.LayoutKeyboardConfiguration

class KeyboardPopUp(val activityView: View, val rootView: ViewGroup?, val editText: AppCompatEditText) {

    private val context: Context = activityView.context
    private val popUp: PopupWindow = PopupWindow(context)
    var isVisible = false
    private var dismissListener: KeyboardDismissListener? = null
    val keyboardEmojiView = KeyboardEmojiView(context)

    init {
        keyboardEmojiView.editText = editText

        // About 100 ms after construction, if no keyboard height is stored yet, the edit text is
        // focused and the soft keyboard requested, so that a height can become known before show()
        // needs it.
        activityView.postDelayed({
            val keyboardHeight = LayoutKeyboardConfiguration.getHeight(context)
            val isKeyboardIsShown = keyboardHeight != 0
            if (!isKeyboardIsShown) {
                editText.requestFocus()
                val inputMode = ContextCompat.getSystemService(context, InputMethodManager::class.java)
                inputMode?.showSoftInput(editText, 0)
            }
        }, 100)

        with(popUp) {
            isFocusable = true
            // The popup takes no input-method focus, and isFocusable ends up false below, so
            // typing stays with the edit text.
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            contentView = keyboardEmojiView
            width = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = false
            isFocusable = false
            setOnDismissListener {
                isVisible = false
                val window = ViewCompat.getRootWindowInsets(activityView)
                // The margin is cleared only when insets are available and report the IME hidden;
                // while the keyboard is still up, rootView keeps its margin.
                if (window?.isVisible(WindowInsetsCompat.Type.ime()) == false) {
                    setRootBottomMargin(0)
                }
                dismissListener?.onKeyboardDismiss()
            }
        }

        // On ACTION_UP the emoji popup closes and the edit text takes focus; returning false lets
        // the edit text still handle the touch itself.
        editText.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                view.requestFocus()
                popUp.dismiss()
            }
            false
        }
    }

    private fun isPortrait() = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    private fun showPopup() {
        editText.post {
            if (!isVisible) return@post
            SLRLog.d("KeyboardEmojiView", "KeyboardPopUp show $isVisible isPortrait ${isPortrait()}")
            val keyboardHeight = LayoutKeyboardConfiguration.getHeight(context)
            SLRLog.d("KeyboardEmojiView", "KeyboardPopUp show $keyboardHeight")
            when {
                // keyboard height is not known yet: ask for the keyboard and try again
                keyboardHeight == 0 -> {
                    ContextCompat
                        .getSystemService(context, InputMethodManager::class.java)?.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                    // This retries on every post while the height stays 0, with no limit, until
                    // the keyboard has been measured or the popup is hidden.
                    showPopup()
                }

                else -> {
                    // A y offset of the full display height pushes the popup against the bottom
                    // edge of the screen; if the edit text has lost focus, it asks for focus again
                    // 50 ms later.
                    popUp.showAtLocation(activityView, Gravity.NO_GRAVITY, 0, context.resources.displayMetrics.heightPixels)
                    if (!editText.hasFocus()) {
                        editText.postDelayed({
                            editText.requestFocus()
                        }, 50)
                    }
                }
            }
        }
    }


    private fun setRootBottomMargin(margin: Int) {
        SLRLog.d("KeyboardEmojiView", "KeyboardPopUp setRootBottomMargin $margin")
        val window = ViewCompat.getRootWindowInsets(activityView)
        if (window != null) {
            val imeVisible = window.isVisible(WindowInsetsCompat.Type.ime())
            SLRLog.d("KeyboardEmojiView", "KeyboardPopUp imeVisible $imeVisible")
            // The margin is only set while the soft keyboard shows, but it can always be cleared;
            // with no insets, this call does nothing.
            if (imeVisible || margin == 0) {
                rootView?.let {
                    val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = margin
                    it.layoutParams = layoutParams
                }
            }
        }
    }

    fun setOnDismissListener(listener: KeyboardDismissListener?) {
        dismissListener = listener
    }

    fun interface KeyboardDismissListener {
        fun onKeyboardDismiss()
    }

    /**
     * Order matters: isVisible is set first because showPopup's posted block returns early while
     * it is false, and in landscape rootView is lifted before the popup appears. restartInput
     * re-attaches the input method to the edit text before the soft keyboard is requested again.
     */
    fun show() {
        SLRLog.d("KeyboardEmojiView", "KeyboardPopUp show $isVisible isPortrait ${isPortrait()}")
        isVisible = true
        if (!isPortrait()) {
            setRootBottomMargin(LayoutKeyboardConfiguration.getHeight(context))
        }
        if (editText.requestFocus()) {
            ContextCompat
                .getSystemService(context, InputMethodManager::class.java)?.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        }
        context.getSystemService(Context.INPUT_METHOD_SERVICE).let {
            it as InputMethodManager
            it.restartInput(editText)
            it.showSoftInput(editText, 0)
        }
        showPopup()
    }

    fun hide() {
        // Clearing isVisible first also stops a showPopup retry still waiting in the queue;
        // dismiss() then runs the shared dismiss handler.
        isVisible = false
        popUp.dismiss()
        if (!isPortrait()) {
            setRootBottomMargin(0)
        }
    }

}
