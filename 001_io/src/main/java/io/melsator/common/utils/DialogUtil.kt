/*
 * Builds a loader dialog from the SDK's style and layout, as an extension on any Context.
 */
package io.melsator.common.utils

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import io.melsator.sdk.R

object DialogUtil {
    fun Context.buildLoaderDialog(): Dialog {
        return Dialog(this, R.style.MelsaTorSDK_LoadingDialog).apply {
            // Android throws unless the title is removed before setContentView. The dialog is not
            // cancelable, so the caller must dismiss it.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.slr_dialog_loader)
            window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            )
            setCancelable(false)
        }
    }
}
