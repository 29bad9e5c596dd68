/*
 * Shows the hockey games scheduled on a chosen date, with a date picker above a list of game
 * scores. All state comes from the view model owned by the parent fragment: the selected and
 * available dates drive the picker, scheduleData fills the list, and each pick in the picker goes
 * back to the view model as a load request. onViewCreated attaches the adapter, decoration and
 * listeners before it starts collecting.
 */
package io.melsator.sdk.statistics.hockey.scores

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.recyclerview.VerticalOffsetDecoration
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentBasketballscoresBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.common.GameScoresAdapter
import io.melsator.sdk.statistics.hockey.HockeyStatisticsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HockeyScoresFragment : OverlayFragment(
    R.layout.slr_fragment_basketballscores,
    SlrFragmentBasketballscoresBinding::bind
) {

  /**
   * Owned by the parent fragment, so the selected date and the loaded schedule outlive this view.
   */
  private val viewModel: HockeyStatisticsViewModel by viewModel(ownerProducer = { requireParentFragment() })
  /**
   * Built with the fragment rather than the view, so it persists across view recreation;
   * onDestroyView detaches it.
   */
  private val scoresAdapter = GameScoresAdapter(GameScoresAdapter.ScoresType.Hockey)

  private val binding get() = viewBinding as SlrFragmentBasketballscoresBinding

  override fun showProgressCircle(show: Boolean) {
    (parentFragment as? OverlayFragment)?.showProgressCircle(show)
  }

  private fun bind() {
    // The picker follows the view model's date, including dates set by a load that started
    // somewhere else.
    collectWhenStarted(viewModel.selectedDate) { date ->
      binding.basketballScoresDatePickerView.selectDate(date)
    }
    collectWhenStarted(viewModel.scheduleDates) { dates ->
      binding.basketballScoresDatePickerView.setAvailableDates(dates)
    }
    collectWhenStarted(viewModel.scheduleData) {
      setSchedule(it)
    }
  }

  private fun setupUi() {
    binding.slBasketballScoresRV.adapter = scoresAdapter
    // Added on each view creation; every new view inflates its own RecyclerView, so decorations do
    // not stack up.
    binding.slBasketballScoresRV.addItemDecoration(VerticalOffsetDecoration(requireContext(), 8f, 1))
    binding.slBasketballScoresRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Reports one scroll interaction each time the list comes to rest.
          viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
        }
      }
    })
    // Picking a date only asks for a load; the list itself updates through scheduleData.
    binding.basketballScoresDatePickerView.listener = { date -> viewModel.getSchedule(date) }
  }

  private fun setSchedule(items: List<EventSchedule>) {
    // Replaces the whole list, so an empty schedule empties it.
    scoresAdapter.setItems(items)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupUi()
    bind()
  }

  override fun onDestroyView() {
    // Detaching the adapter lets the destroyed list be released while the adapter stays with the
    // fragment.
    binding.slBasketballScoresRV.adapter = null
    super.onDestroyView()
  }
}
