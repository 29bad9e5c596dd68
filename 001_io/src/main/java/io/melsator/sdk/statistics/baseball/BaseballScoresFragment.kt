package io.melsator.sdk.statistics.baseball

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentStatisticsScheduleBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.overlay.OverlayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class BaseballScoresFragment :
    OverlayFragment(R.layout.slr_fragment_statistics_schedule, SlrFragmentStatisticsScheduleBinding::bind) {
    /**
     * The view model is scoped to the parent fragment, so this fragment shares its schedule,
     * available days and selected date with the parent and with any sibling that uses the same
     * owner.
     */
    private val viewModel by viewModel<BaseballStatisticsViewModel>(ownerProducer = {
        requireParentFragment()
    })

    private val scoresAdapter by lazy {
        BaseballScoresAdapter()
    }


    /**
     * Casts the base class's binding on each access, so it is only usable while the view exists.
     */
    private val binding
        get() = viewBinding as SlrFragmentStatisticsScheduleBinding


    private fun setupUI() {
        binding.listScores.adapter = scoresAdapter
        binding.listScores.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reports one scroll interaction each time the list comes to rest, not on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                }
            }
        })

        // Picking a day loads that day's schedule and reports an interaction with the default
        // action type.
        binding.slBaseballDayPickerView.listener = { date ->
            viewModel.fetchSchedule(date)
            viewModel.triggerInteractionEvent()
        }
    }

    private fun bind() {
        viewModel.schedule.collectWhenStarted {
            scoresAdapter.setItems(it)
        }

        viewModel.scheduleDays.collectWhenStarted {
            binding.slBaseballDayPickerView.setAvailableDates(it)
            // Reselects the view model's stored date after each new set of available dates;
            // nothing is selected when no date is stored.
            viewModel.currentState.selectedDate?.let { binding.slBaseballDayPickerView.selectDate(it) }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUI runs before bind, so the adapter and picker listener are attached before the
        // first collected values arrive.
        setupUI()
        bind()
    }

    override fun showProgressCircle(show: Boolean) {
        // Forwards the progress request only when the parent is an OverlayFragment; otherwise it
        // is ignored.
        when (val parent = parentFragment) {
            is OverlayFragment -> parent.showProgressCircle(show)
        }
    }
}
