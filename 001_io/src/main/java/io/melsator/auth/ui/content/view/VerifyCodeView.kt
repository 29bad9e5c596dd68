/*
 * A four-cell numeric code entry: a horizontal LinearLayout of TextViews that also serves as the
 * keyboard's input target. Keys reach onKeyDown, which edits a shared StringBuilder.
 * updateCodeViews then redraws every cell from that buffer and reports to onComplete. Touching the
 * view focuses it and opens the keyboard, while onCreateInputConnection asks for number input.
 * showError and showSuccess recolour only the underlines and leave the buffer alone.
 */
package io.melsator.auth.ui.content.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.showKeyboard
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemAuthVerifyCodeBinding

class VerifyCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the typed digits in order; its length is the next cell to fill, and it never grows
     * past childCount because appends check it first.
     */
    private val stringBuilder = StringBuilder()
    private val selectedIcon = ContextCompat.getDrawable(context, R.drawable.slr_bg_verify_code_selected)
    private val unselectedIcon = ContextCompat.getDrawable(context, R.drawable.slr_bg_verify_code_unselected)
    private val errorIcon = ContextCompat.getDrawable(context, R.drawable.slr_bg_verify_code_error)
    private val successIcon = ContextCompat.getDrawable(context, R.drawable.slr_bg_verify_code_success)

    private var bottomIconHeight = 0
    private var bottomIconWidth = 0

    /**
     * Called after every edit, including deletes, so null means the code is not yet complete.
     */
    var onComplete: ((code: String?)->Unit)? = null

    init {
        orientation = HORIZONTAL
        // Lets requestFocus in onTouchEvent take focus, so key events reach onKeyDown.
        isFocusableInTouchMode = true
        setup()
    }

    private fun setup() {
        // These must be set before the cells are inflated; otherwise updateBottomIcon would give
        // the underline zero-size bounds and it would not show.
        bottomIconHeight = 3f.dp
        bottomIconWidth = 20f.dp
        repeat(4) {
            val underlineView = getUnderLineView()
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            addView(underlineView, layoutParams)
        }
    }

    private fun getUnderLineView(): TextView {

        val titleView = SlrItemAuthVerifyCodeBinding
            .inflate(LayoutInflater.from(context))
            .root

        updateBottomIcon(titleView, unselectedIcon)

        return titleView
    }

    private fun updateCodeViews() {
        if (childCount<=0) return

        children.forEachIndexed { position, view ->
            if (view is TextView) {
                // For example, the buffer "12" fills the cells with "1", "2", "" and "".
                view.text = if (position>=stringBuilder.length) "" else stringBuilder[position].toString()
                updateBottomIcon(view, if (position<stringBuilder.length) selectedIcon else unselectedIcon)
            }
        }

        // With four cells, "123" reports null and "1234" reports "1234".
        onComplete?.invoke(if (stringBuilder.length == childCount) stringBuilder.toString() else null)
    }

    private fun updateBottomIcon(view: TextView, drawable: Drawable?) {
        if (drawable!=null) {
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // fixed here.
            drawable.setBounds(0, 0, bottomIconWidth, bottomIconHeight)
            view.setCompoundDrawables(null, null, null, drawable)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        requestFocus()
        if(event.action == MotionEvent.ACTION_DOWN){
            showKeyboard()
        }
        // Consumes every touch so that gestures are not passed on to the parent.
        return true
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // Dummy mode, not a full editor: text the keyboard commits is delivered as key events to
        // onKeyDown.
        val ic = BaseInputConnection(this, false)
        outAttrs.actionLabel = null
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE
        return ic
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_DEL && stringBuilder.isNotEmpty()) {
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
            updateCodeViews()
        } else if (event?.number?.code in 48..57) {
            if (stringBuilder.length < childCount) {
                stringBuilder.append(event?.number)
                updateCodeViews()
            }
        }
        // Closes the keyboard on Enter, or once the last cell is filled, even by the digit just
        // typed.
        if (stringBuilder.length>=childCount ||
            keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            hideKeyboard()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The next edit resets the underlines, because updateCodeViews redraws them all.
     */
    fun showError() {
        children.forEach {
            if (it is TextView) {
                updateBottomIcon(it, errorIcon)
            }
        }
    }

    fun showSuccess() {
        children.forEach {
            if (it is TextView) {
                updateBottomIcon(it, successIcon)
            }
        }
    }

}
