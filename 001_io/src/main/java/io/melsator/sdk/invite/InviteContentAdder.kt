package io.melsator.sdk.invite

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.databinding.SlrFragmentInviteBinding

/**
 * Replaces the fragment container content with a full-size view built by [viewBuilder].
 *
 * @param binding Fragment binding
 * @param viewBuilder Function that creates the view to display
 * @param fragment Host fragment
 */
internal class InviteContentAdder(
    private val binding: SlrFragmentInviteBinding,
    private val viewBuilder: (ContextThemeWrapper) -> View,
    private val fragment: InviteFragment,
) : () -> View {
    override fun invoke(): View {
        // Existing children are removed before building, so the container ends with only the view
        // from viewBuilder.
        binding.slrContainerView.removeAllViews()
        // The builder receives the themed context rather than the plain fragment context, so
        // inflated styles resolve against the SDK theme.
        val view = viewBuilder((fragment as SLRBaseFragment).contextThemeWrapper)
        // Layout params set here override whatever the builder assigned, forcing full size in the
        // container.
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        binding.slrContainerView.addView(view)
        return view
    }
}
