/*
 * Handles a game tap by storing it as the view model's selectedGame, then opening the odds-game
 * screen with the same settings.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.model.odds.Game
import kotlin.jvm.internal.Lambda

internal class GamesAdapterGameHandler(private val fragment: OddsFragment) :
  Lambda<Unit>(1), Function1<Game, Unit> {
  override fun invoke(it: Game) {
    fragment.viewModel.selectedGame = it

    // The selection is stored first, so it remains set even when no SDK host or navigator is found
    // and navigation is skipped.
    fragment.findSdkHost()?.navigator?.navigate(
      OddsFragmentDirections.actionFragmentOddsToFragmentOddsGame(fragment.settings)
    )
  }

}
