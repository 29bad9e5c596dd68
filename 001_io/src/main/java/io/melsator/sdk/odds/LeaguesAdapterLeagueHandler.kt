/*
 * Forwards a league selection to the view model's selectLeague, passing a null league through
 * unchanged.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.League
import kotlin.jvm.internal.Lambda

internal class LeaguesAdapterLeagueHandler(private val fragment: OddsFragment) :
  Lambda<Unit>(1), Function1<League?, Unit> {
  override fun invoke(league: League?) {
    fragment.viewModel.selectLeague(league)
  }

}
