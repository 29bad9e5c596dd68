/*
 * Immutable odds screen state: the selected tab, an optional game, and nullable per-tab sections
 * whose odds lists default to empty.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Game

data class OddsGameState(
  val tab: Tab = Tab.GAME,
  val game: Game? = null,
  val gameSection: GameSection? = null,
  val propsSection: PropsSection? = null
) {

  /**
   * The constructor defaults the selected tab to GAME.
   */
  enum class Tab { GAME, PROPS }

  data class GameSection(
    val gameOdds: List<Game> = emptyList(),
    val gamesOddsData: List<OddsData> = emptyList(),
    val gamesOddsDataElements: List<OddsData> = emptyList()
  )

  data class PropsSection(
    val propsOddsData: List<OddsData> = emptyList(),
    val propsOddsDataElements: List<OddsData> = emptyList()
  )
}
