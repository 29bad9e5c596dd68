package io.melsator.sdk.invite

import android.view.View
import android.widget.FrameLayout
import io.melsator.common.views.InviteWatchPartyWasEndedView
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.databinding.SlrFragmentInviteBinding

/**
 * View builder for "Watch party was ended" screen.
 * Replaces the container content with a full-size [InviteWatchPartyWasEndedView].
 *
 * @param binding Fragment binding
 * @param fragment Host fragment
 */
internal class WatchPartyWasEndedContentView(
    private val binding: SlrFragmentInviteBinding,
    private val fragment: InviteFragment,
) : () -> View {
    override fun invoke(): View {
        binding.slrContainerView.removeAllViews()
        // Unlike the sibling screens, this view comes from the common views module, yet still
        // takes the fragment's themed context.
        val watchPartyWasEndedView = InviteWatchPartyWasEndedView(
            (fragment as SLRBaseFragment).contextThemeWrapper,
        )

        // MATCH_PARENT on both axes lets the ended screen fully cover the container after earlier
        // content is removed.
        watchPartyWasEndedView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        binding.slrContainerView.addView(watchPartyWasEndedView)
        return watchPartyWasEndedView
    }
}
