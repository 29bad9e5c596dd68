/*
 * Shows a date picker and a list of basketball game scores, backed by a view model scoped to the
 * parent fragment. Picking a date calls getSchedule on the view model. Its scheduleDates,
 * selectedDate and scheduleData flows are collected back into the picker and the adapter. Scroll
 * stops are reported as interaction events, and progress display is passed to the parent.
 */
package io.melsator.sdk.statistics.basketball.scores

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.recyclerview.VerticalOffsetDecoration
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentBasketballscoresBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.basketball.BasketballStatisticsViewModel
import io.melsator.sdk.statistics.common.GameScoresAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class BasketballScoresFragment : OverlayFragment(
    R.layout.slr_fragment_basketballscores,
    SlrFragmentBasketballscoresBinding::bind
) {

    // shared with the parent statistics fragment
    private val viewModel by viewModel<BasketballStatisticsViewModel>(ownerProducer = {
        requireParentFragment()
    })

    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView detaches it from
     * the list.
     */
    private val scoresAdapter = GameScoresAdapter(GameScoresAdapter.ScoresType.Basketball)

    /**
     * Casts the base class's viewBinding, so it is usable only while the view exists.
     */
    private val binding: SlrFragmentBasketballscoresBinding
        get() = viewBinding as SlrFragmentBasketballscoresBinding

    private fun bind() {
        collectWhenStarted(viewModel.scheduleDates) { dates ->
            binding.basketballScoresDatePickerView.setAvailableDates(dates)
        }
        collectWhenStarted(viewModel.selectedDate) { date ->
            binding.basketballScoresDatePickerView.selectDate(date)
        }
        collectWhenStarted(viewModel.scheduleData) { games ->
            scoresAdapter.setItems(games)
        }
    }

    private fun setupUi() {
        binding.slBasketballScoresRV.adapter = scoresAdapter
        binding.slBasketballScoresRV.addItemDecoration(
            VerticalOffsetDecoration(requireContext(), 8f, 1)
        )
        binding.slBasketballScoresRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // report a scroll interaction once scrolling has stopped
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                }
            }
        })
        // The listener only asks the view model to load; the picker and list change when the
        // collected flows emit.
        binding.basketballScoresDatePickerView.listener = { date ->
            viewModel.getSchedule(date)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wires the adapter and picker listener before any flow collection is set up.
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // Clearing the adapter lets the destroyed RecyclerView go, while the fragment keeps the
        // adapter.
        binding.slBasketballScoresRV.adapter = null
        super.onDestroyView()
    }

    /**
     * Delegates only when the parent is an OverlayFragment; otherwise the call does nothing.
     */
    override fun showProgressCircle(show: Boolean) {
        (parentFragment as? OverlayFragment)?.showProgressCircle(show)
    }

}
