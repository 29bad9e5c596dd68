/*
 * Shows the play-by-play list for the event held by the parent fragment's view model, with a
 * pinned period label above the list. Plays arrive from the playByPlayData flow and are handed to
 * the adapter. The pinned label is recomputed from the adapter's rows after each data change and
 * each scroll. Whether the label was showing is saved in the instance state and restored in
 * setupUI before any data arrives. onViewCreated wires the UI and starts collecting, and only then
 * asks the view model to fetch plays.
 */
package io.melsator.sdk.statistics.basketball.playbyplay

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentPlaybyplayBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.StatisticsFragment
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.basketball.BasketballStatisticsViewModel
import io.melsator.sdk.statistics.notifyStatisticsTabLoaded
import io.melsator.common.extensions.toOrdinalString
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bundle key for whether the pinned period label was showing.
 */
private const val KEY_STICKY_VISIBLE = "stickyVisible"

/**
 * The plays of the event grouped by period; the header of the period at the top of the list
 * stays pinned above it while scrolling.
 */
internal class BasketballPlayByPlayFragment :
    OverlayFragment(R.layout.slr_fragment_playbyplay, SlrFragmentPlaybyplayBinding::bind) {

    /**
     * Scoped to the parent fragment, so sibling statistics tabs share the same event state.
     */
    private val viewModel: BasketballStatisticsViewModel by viewModel(ownerProducer = { requireParentFragment() })
    /**
     * Cast of the base class's view binding, so it is only usable while the view exists.
     */
    private val binding get() = viewBinding as SlrFragmentPlaybyplayBinding
    /**
     * Created once per fragment and kept across view recreation; onDestroyView detaches it from
     * the old RecyclerView.
     */
    private val adapter: BasketballPlayByPlayAdapter by lazy { BasketballPlayByPlayAdapter() }

    private fun setupUI(savedInstanceState: Bundle?) {
        binding.slBasketballPlayByPlayRV.adapter = adapter
        binding.slBasketballPlayByPlayRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateStickyHeader()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reports one scroll interaction when a scroll settles, rather than one for every
                // onScrolled callback.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                }
            }
        })
        // Restores the label's visibility before the first data emission recomputes it.
        if (savedInstanceState?.getBoolean(KEY_STICKY_VISIBLE) == true) {
            binding.slBasketballPlayByPlayStickyHeaderTV.visible()
        } else {
            binding.slBasketballPlayByPlayStickyHeaderTV.gone()
        }
    }

    /**
     * Pins the header of the period whose plays are at the top; hidden while that period's own
     * header is the first row.
     */
    private fun updateStickyHeader() {
        // Without a LinearLayoutManager the first visible position is unavailable, so the label is
        // left as it is.
        val layoutManager = binding.slBasketballPlayByPlayRV.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        // When a header row is itself at the top, the pinned label would duplicate it, so the
        // label is hidden.
        if (first == RecyclerView.NO_POSITION || adapter.getItem(first) is BasketballPlayByPlayAdapter.HeaderItem) {
            binding.slBasketballPlayByPlayStickyHeaderTV.gone()
            return
        }
        // Walks upward from the top row to the nearest header. With rows Header(1), three plays,
        // Header(2) and a play, and position 5 at the top, the scan checks 5 and then 4 and pins
        // period 2.
        val header = (first downTo 0)
            .firstNotNullOfOrNull { adapter.getItem(it) as? BasketballPlayByPlayAdapter.HeaderItem }
            ?: return
        binding.slBasketballPlayByPlayStickyHeaderTV.text =
            getString(R.string.slr_s_quarter, header.period.toOrdinalString())
        binding.slBasketballPlayByPlayStickyHeaderTV.visible()
    }

    private fun bind() {
        collectWhenStarted(viewModel.summary) {
            binding.slBasketballPlayByPlayEventInfoView.setInfo(it.eventSummary)
        }
        collectWhenStarted(viewModel.playByPlayData) {
            // Tells the statistics host whether this tab has data, before the list is filled.
            notifyStatisticsTabLoaded(StatisticsTabType.PLAY_BY_PLAY, it.isEmpty())
            adapter.setItems(it)
            // Recomputed here as well, because new data changes the rows without any scroll event.
            updateStickyHeader()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI(savedInstanceState)
        bind()
        // The same tab serves basketball and soccer events; the parent knows which one is shown.
        viewModel.fetchPlayByPlay((parentFragment as? StatisticsFragment)?.eventType ?: EventType.Basketball)
    }

    /**
     * The safe cast means nothing is written when no view binding is available.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (viewBinding as? SlrFragmentPlaybyplayBinding)?.let {
            outState.putBoolean(KEY_STICKY_VISIBLE, it.slBasketballPlayByPlayStickyHeaderTV.visibility == View.VISIBLE)
        }
    }

    /**
     * The progress indicator is shown by the parent overlay when there is one; otherwise nothing
     * is shown.
     */
    override fun showProgressCircle(show: Boolean) {
        (parentFragment as? OverlayFragment)?.showProgressCircle(show)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so the RecyclerView is unlinked from it before the view
        // is torn down.
        binding.slBasketballPlayByPlayRV.adapter = null
        super.onDestroyView()
    }
}
