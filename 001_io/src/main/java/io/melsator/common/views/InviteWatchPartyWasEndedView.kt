/*
 * Inflates the invite-ended layout into this ConstraintLayout and exposes its child views so
 * callers can fill them and attach listeners. The message text depends on the global theme: the
 * name is wrapped in a string resource only when no invite theme is set.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.databinding.SlrInviteWatchPartyEndedViewBinding

internal class InviteWatchPartyWasEndedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout directly under this view.
     */
    val binding = SlrInviteWatchPartyEndedViewBinding.inflate(LayoutInflater.from(context), this)

    val closeButton: MaterialButton = binding.slrCloseBtn

    val centralIV: AppCompatImageView = binding.slWatchPartyCentralIV

    val userIconView: AppCompatImageView = binding.slUserIconView

    val userMessageView: TextView = binding.slrUserMessageView

    val openChatBtn: View = binding.slrOpenChatBtn

    val chatGroupView: View = binding.slChatBtnGroup

    fun setUserMessageViewText(name: String?) {
        // Without an invite theme the name is formatted into slr_invite_send_a_message; with one,
        // the name is shown unchanged.
        val text = if (MelsaTor.theme.inviteTheme == null) context.getString(
            R.string.slr_invite_send_a_message, name
        )
        else name
        userMessageView.text = text
    }
}
