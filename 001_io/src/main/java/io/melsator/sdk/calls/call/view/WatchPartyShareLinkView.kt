/*
 * A ConstraintLayout that inflates the share-invite layout into itself and exposes its button and
 * three text views to callers.
 */
package io.melsator.sdk.calls.call.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.databinding.SlrWatchPartyShareLinkViewBinding

class WatchPartyShareLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The two-argument inflate adds the layout's views directly to this view during construction.
     */
    private val binding = SlrWatchPartyShareLinkViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each accessor reads its binding field on first access, so it is usable once construction
     * finishes.
     */
    val button: AppCompatButton by lazy { binding.slShareInviteLinkBtn }
    val title: AppCompatTextView by lazy { binding.slShareInviteTitleTV }
    val description: AppCompatTextView by lazy { binding.slShareInviteDescriptionTV }
    val subtitle: AppCompatTextView by lazy { binding.slShareInviteSubtitleTV }
}
