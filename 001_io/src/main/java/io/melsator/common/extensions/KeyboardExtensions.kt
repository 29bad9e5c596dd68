/*
 * Shows, hides and detects the soft keyboard for views, fragments and activities, reading
 * visibility and height from the root window insets. setInputKeyboardEventListener turns layout
 * passes into open and close callbacks and removes itself when the fragment's view is destroyed.
 */
package io.melsator.common.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Focuses the view and opens the soft keyboard for it.
 */
fun View.showKeyboard() {
    // Focus comes first, since the input method opens for the focused view; SHOW_IMPLICIT marks
    // the request as not explicitly asked for by the user.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** Does nothing when the fragment has no view. */
fun Fragment.hideKeyboard(view: View?) {
    view?.hideKeyboard()
}

fun Fragment.showKeyboard(view: View) {
    view.showKeyboard()
}

/**
 * True while the soft keyboard (IME) covers part of the window holding this view.
 */
fun View.keyboardIsVisible(): Boolean =
    ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

fun Fragment.keyboardIsVisible(view: View): Boolean = view.keyboardIsVisible()

/** The content view of the activity, where the keyboard pop-ups are anchored. */
fun Activity.getActivityRoot(): View = findViewById<View>(android.R.id.content) ?: window.decorView

@JvmName("isKeyboardVisibleOf")
fun Activity.isKeyboardVisible(): Boolean = window.decorView.keyboardIsVisible()

val Activity.isKeyboardVisible: Boolean
    get() = isKeyboardVisible()

@JvmName("isKeyboardVisibleIn")
fun isKeyboardVisible(activity: Activity): Boolean = activity.isKeyboardVisible()

/**
 * The height the keyboard takes above the navigation bar; 0 while it is hidden.
 */
fun Activity.getKeyboardHeight(): Int {
    // No insets, as before the decor view is attached, gives 0.
    val insets = ViewCompat.getRootWindowInsets(window.decorView) ?: return 0
    val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
    val navigation = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    // The bottom IME inset includes the navigation bar, so that is subtracted: an IME inset of 900
    // with a 126 bar gives 774, and a hidden keyboard gives 0 - 126, raised to 0.
    return (ime - navigation).coerceAtLeast(0)
}

/**
 * Reports the soft keyboard opening and closing while the fragment's view lives: [listener] and
 * [onStateChanged] get the new visibility, [onKeyboardEvent] also the keyboard height. Each change
 * is reported once, starting with the first layout in which the keyboard is open. With
 * [isResizable] the window is resized to make room for the keyboard.
 */
fun Fragment.setInputKeyboardEventListener(
    listener: ((Boolean) -> Unit)? = null,
    isResizable: Boolean = false,
    onKeyboardEvent: ((isOpen: Boolean, height: Int) -> Unit)? = null,
    onStateChanged: ((Boolean) -> Unit)? = null,
) {
    // Without a view or an activity nothing is registered; the view check also keeps
    // viewLifecycleOwner, which throws when there is no view, from being read.
    val root = view ?: return
    val activity = activity ?: return
    if (isResizable) {
        // This changes the soft input mode of the whole activity window, not only this fragment.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
    // Starts closed, so a keyboard that is hidden at the first layout reports nothing.
    var isOpen = false
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visible = root.keyboardIsVisible()
        if (visible != isOpen) {
            isOpen = visible
            listener?.invoke(visible)
            onStateChanged?.invoke(visible)
            onKeyboardEvent?.invoke(visible, activity.getKeyboardHeight())
        }
    }
    root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        // Removal is tied to this view instance's lifecycle; a recreated view gets a listener only
        // if this function is called again.
        override fun onDestroy(owner: LifecycleOwner) {
            root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    })
}
