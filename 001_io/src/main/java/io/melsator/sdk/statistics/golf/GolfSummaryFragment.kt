/*
 * Shows the golf leaderboard as a list of players with a projected-cut row. It shares a view model
 * with its parent fragment and sets up the toolbar and list before collecting two streams. The
 * loading stream drives the progress circle, and the summary stream fills the adapter and toggles
 * the empty view. The toolbar background is cleared at setup and set again on every resume from
 * the host's portrait-overlay option. Scroll gestures that come to rest are reported as
 * interaction events.
 */
package io.melsator.sdk.statistics.golf

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentStatisticsSummaryGolfBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class GolfSummaryFragment :
    OverlayFragment(R.layout.slr_fragment_statistics_summary_golf, SlrFragmentStatisticsSummaryGolfBinding::bind),
    SdkHostOptionsChangeListener {
    /**
     * The owner is the parent fragment, so this instance follows the parent's lifetime, not this
     * fragment's. It is shared with any fragment that asks using the same owner.
     */
    private val viewModel by viewModel<GolfStatisticsViewModel>(ownerProducer = { requireParentFragment() })

    private val binding get() = viewBinding as SlrFragmentStatisticsSummaryGolfBinding

    private val playerAdapter by lazy { PlayerAdapter() }

    private fun setupUI() {
        val context = requireContext()
        setupToolbarWithNavController(titleRes = R.string.slr_statistics)
        binding.toolbar.toolbar.background = null
        (binding.toolbar.toolbarTitle.layoutParams as ConstraintLayout.LayoutParams).run {
            horizontalBias = 0f
            marginStart = context.resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin)
            binding.toolbar.toolbarTitle.layoutParams = this
        }

        (binding.slPositionTV.layoutParams as ConstraintLayout.LayoutParams).run {
            // The indent is applied only in portrait orientation.
            marginStart = when (context.isScreenPortrait()) {
                true -> context.resources.getDimensionPixelSize(R.dimen.slr_statistics_golf_column_divider)
                false -> 0
            }
            binding.slPositionTV.layoutParams = this
        }

        with(binding.slRV) {
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(ContextCompat.getDrawable(context, R.drawable.slr_list_divider)!!)
                },
            )
            adapter = playerAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Reporting only when scrolling becomes idle gives one event per gesture
                    // instead of one per scrolled frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                    }
                }
            })
        }
    }

    private fun bind() {
        with(viewModel) {
            collectWhenStarted(isLoading) {
                showProgressCircle(it)
            }

            collectWhenStarted(summary) {
                playerAdapter.setItems(it.items)

                // The empty view appears only when there are no rows at all, since a cut row is
                // never added without players.
                binding.slEmptyView.visibleIf(it.items.isEmpty())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun onDestroyView() {
        // The adapter is a lazy field and outlives the view, so detaching it here drops its link
        // to the destroyed RecyclerView.
        binding.slRV.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The option is read again on every resume because it may have changed while this fragment
        // was paused. A missing host counts as disabled.
        setPortraitOverlayStyleEnabled(findSdkHost()?.isPortraitOverlayStyleEnabled == true)
    }

    override fun setPortraitOverlayStyleEnabled(isEnabled: Boolean) {
        // This callback can arrive when no view exists, so it returns early in that case.
        if (!canUseBinding) return
        val toolbar = binding.toolbar.toolbar
        if (isEnabled) {
            // The colour comes from a theme attribute, and falls back to transparent when the
            // theme does not define it.
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    toolbar.context,
                    toolbar.context.resoleAttributeResId(
                        R.attr.slrToolbarPortraitBackground,
                        android.R.color.transparent,
                    ),
                ),
            )
        } else {
            toolbar.background = ContextCompat.getDrawable(toolbar.context, R.drawable.slr_bg_toolbar)
        }
    }
}
