package io.melsator.sdk.invite

import android.view.View
import android.widget.FrameLayout
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.databinding.SlrFragmentInviteBinding
import io.melsator.sdk.invite.view.InviteStreamWasEndedView

/**
 * View builder for "Stream was ended" screen.
 * Replaces the container content with a full-size [InviteStreamWasEndedView].
 *
 * @param binding Fragment binding
 * @param fragment Host fragment
 */
internal class StreamWasEndedContentView(
    private val binding: SlrFragmentInviteBinding,
    private val fragment: InviteFragment,
) : () -> View {
    override fun invoke(): View {
        // Clearing first keeps the container to exactly one child, so repeated calls swap screens
        // rather than stack them.
        binding.slrContainerView.removeAllViews()
        // The themed wrapper gives the view the SDK theme attributes; the cast assumes
        // InviteFragment extends SLRBaseFragment.
        val streamWasEndedView = InviteStreamWasEndedView(
            (fragment as SLRBaseFragment).contextThemeWrapper,
        )

        streamWasEndedView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        // The view is returned after being attached, so callers get an instance already in the
        // hierarchy.
        binding.slrContainerView.addView(streamWasEndedView)
        return streamWasEndedView
    }
}
