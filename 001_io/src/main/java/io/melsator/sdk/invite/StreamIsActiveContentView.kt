package io.melsator.sdk.invite

import android.view.View
import android.widget.FrameLayout
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.databinding.SlrFragmentInviteBinding
import io.melsator.sdk.invite.view.InviteStreamIsActiveView

/**
 * View builder for "Stream is active" screen.
 * Replaces the container content with a full-size [InviteStreamIsActiveView].
 *
 * @param binding Fragment binding
 * @param fragment Host fragment
 */
internal class StreamIsActiveContentView(
    private val binding: SlrFragmentInviteBinding,
    private val fragment: InviteFragment,
) : () -> View {
    override fun invoke(): View {
        // Clearing first keeps the container to exactly one child, so switching from another state
        // replaces it instead of overlaying it.
        binding.slrContainerView.removeAllViews()
        // The themed wrapper supplies the SDK style attributes; the cast assumes InviteFragment
        // extends SLRBaseFragment.
        val streamIsActiveView = InviteStreamIsActiveView(
            (fragment as SLRBaseFragment).contextThemeWrapper,
        )

        streamIsActiveView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        binding.slrContainerView.addView(streamIsActiveView)
        return streamIsActiveView
    }
}
