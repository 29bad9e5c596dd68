/*
 * On horizontal scroll, re-applies the selected state to the visible league cells by comparing
 * each one with the view model's current league.
 */
package io.melsator.sdk.odds

import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.getVisibleViewHolders
import io.melsator.sdk.databinding.SlrFragmentOddsBinding
import io.melsator.sdk.odds.adapters.LeaguesAdapter

internal class SetupUiScrollListener(
  private val binding: SlrFragmentOddsBinding,
  private val fragment: OddsFragment
) : RecyclerView.OnScrollListener() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    // Scrolls with only vertical movement are ignored. The cast assumes that every visible holder
    // in slLeaguesRV is a LeagueViewHolder and throws otherwise.
    if(dx != 0){

      // re-apply the selection highlight to league cells that scrolled into view
      binding.slLeaguesRV.getVisibleViewHolders()
        .map { it as LeaguesAdapter.LeagueViewHolder }
        .forEach { it.select(it.league == fragment.viewModel.currentState.league) }

    }

  }
}
