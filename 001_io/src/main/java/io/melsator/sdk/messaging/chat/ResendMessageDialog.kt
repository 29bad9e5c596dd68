package io.melsator.sdk.messaging.chat

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.melsator.sdk.R

/**
 * Both handlers run before the dialog is dismissed; the return value of the remove handler is
 * ignored. A dialog that the fragment manager recreates (after a rotation) has neither, so its
 * buttons only close it.
 */
internal class ResendMessageDialog(
    private val resendClickHandler:  () -> Unit = {},
    private val removeClickHandler:  () -> Any = {},
): DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Without an attached activity the builder is null and the final !! throws.
        val builder = activity?.let { AlertDialog.Builder(it) }
        val inflater = activity?.layoutInflater
        // No parent is given, so the layout root's layout params are not applied; the builder
        // hosts the view.
        val view = inflater?.inflate(R.layout.slr_dialog_resend_message_layout, null)

        view?.findViewById<Button>(R.id.resendButton)?.let {
            it.setOnClickListener {
                resendClickHandler()
                dialog?.dismiss()
            }
        }

        view?.findViewById<Button>(R.id.deleteButton)?.let {
            it.setOnClickListener {
                removeClickHandler()
                dialog?.dismiss()
            }
        }

        view?.findViewById<Button>(R.id.cancelButton)?.let {
            it.setOnClickListener { dialog?.dismiss() }
        }

        builder?.setView(view)
        val dialog = builder?.create()
        // Gravity and background are set on the created dialog's window so it sits at the bottom
        // with the layout's own shape visible.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog!!
    }
}
