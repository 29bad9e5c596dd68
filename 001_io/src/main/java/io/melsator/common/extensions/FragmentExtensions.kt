/*
 * Extensions for fragments, activities and windows that check permissions and picture-in-picture
 * support, measure the usable screen area, handle the back key in dialogs and switch system bars
 * for fullscreen. The support checks go through runCatching, so any exception gives false. The
 * back-key handler stays registered only while the dialog fragment is resumed. A controller from
 * getWindowController is meant to be passed to changeFullScreen.
 */
package io.melsator.common.extensions

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.WindowInsets
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.app.Activity

/**
 * Returns false at the first denied permission and true when all are granted; an empty argument
 * list gives true. requireContext throws if the fragment is not attached.
 */
fun Fragment.checkSelfPermission(vararg permissions: String): Boolean {
    for (permission: String in permissions) {
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_DENIED) {
            return false
        }
    }

    return true
}

@SuppressLint("NewApi")
fun FragmentActivity.isMultiWindowOrPiPModeEnabled(): Boolean =
    runCatching {
        (if (isPiPModeSupported()) isInMultiWindowMode else false) || if (isPiPModeSupported()) isInPictureInPictureMode else false
    }.getOrDefault(false)

@SuppressLint("NewApi")
fun FragmentActivity.isPiPModeSupported(): Boolean =
    runCatching {
        // Picture-in-picture needs API 24 (N) and the system feature.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }.getOrDefault(false)


@SuppressLint("NewApi")
fun FragmentActivity.isPiPModeAutoEnableSupported(): Boolean =
    runCatching {
        // Same check as isPiPModeSupported, but requires API 31 (S).
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }.getOrDefault(false)

fun Activity.getScreenSize(): Pair<Int, Int> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val currentWindowMetrics = windowManager.currentWindowMetrics
        // Bar insets are taken ignoring visibility, so hidden bars are still subtracted: bounds
        // 1080x2400 with top 80 and bottom 48 give 1080x2272.
        val insets = currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        currentWindowMetrics.bounds.width() - insets.left - insets.right to
            currentWindowMetrics.bounds.height() - insets.top - insets.bottom
    } else {
        // Below API 30 the display metrics are returned without subtracting any insets.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        metrics.widthPixels to metrics.heightPixels
    }
}

fun DialogFragment.setOnBackPressListener(beforeDismiss: (() -> Unit)? = null, afterDismiss: (() -> Unit)? = null) {
    val keyListener = DialogInterface.OnKeyListener { _, keyCode, event ->
        return@OnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK &&
            (event == null || event.action != KeyEvent.ACTION_DOWN)
        ) {
            beforeDismiss?.invoke()
            dismiss()
            afterDismiss?.invoke()
            true
        } else {
            false
        }
    }

    // The listener is attached on resume and removed on pause, so back presses are handled only
    // while the fragment is resumed.
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            dialog?.setOnKeyListener(keyListener)
        }

        override fun onPause(owner: LifecycleOwner) {
            dialog?.setOnKeyListener(null)
        }
    }
    lifecycle.addObserver(lifecycleObserver)
}

fun DialogFragment.setFullscreen() {
    dialog?.window?.let { window ->
        // Keep the window unfocusable until the system bars are hidden
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        // Posting defers hiding the bars until the view's queued work runs; if view is null,
        // nothing is posted.
        view?.post {
            WindowInsetsControllerCompat(window, window.decorView).apply {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }

            // Make the window focusable again
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }
}

fun FragmentActivity.getWindowController(): WindowInsetsControllerCompat {
    // Each call builds a new controller; bars hidden through it reappear briefly on a swipe.
    return WindowInsetsControllerCompat(window, window.decorView).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun Window.changeFullScreen(windowController: WindowInsetsControllerCompat, isEnter: Boolean) {
    // On entering, the content is laid out behind the system bars instead of being inset by them.
    WindowCompat.setDecorFitsSystemWindows(this, !isEnter)
    if (isEnter) {
        windowController.hide(WindowInsetsCompat.Type.systemBars())
    } else {
        windowController.show(WindowInsetsCompat.Type.systemBars())
    }
}

fun Window.keepOnScreen() {
    // These flags are only added here; nothing in this file clears them.
    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
}
