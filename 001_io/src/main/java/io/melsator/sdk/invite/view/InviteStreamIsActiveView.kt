/*
 * Wraps the layout for an invite whose stream is still active and exposes its child views, so
 * callers can set content and click handlers without reaching into the binding themselves.
 */
package io.melsator.sdk.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.databinding.SlrInviteStreamActiveViewBinding

class InviteStreamIsActiveView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as its parent, so its children sit directly inside
     * this ConstraintLayout.
     */
    private val binding = SlrInviteStreamActiveViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Each view property resolves its view from the binding on first access and returns that same
     * instance afterwards.
     */
    val slCentralIV by lazy { binding.slCentralIV }
    val startWatchPartyBtn by lazy { binding.slrStartBtn }
    val userIconView by lazy { binding.slUserIconView }
    val userMessageView by lazy { binding.slrUserMessageView }
    val openChatBtn by lazy { binding.slrOpenChatBtn }
    val chatGroupView: View by lazy { binding.slChatBtnGroup}
}
