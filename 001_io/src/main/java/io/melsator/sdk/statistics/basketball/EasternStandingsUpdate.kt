/*
 * Holds a Boolean and, when invoked, returns a copy of the state with easternStandingsSelected set
 * to it.
 */
package io.melsator.sdk.statistics.basketball

internal class EasternStandingsUpdate(
  private val checked: Boolean,
): ((BasketballState) -> BasketballState) {

  override fun invoke(state: BasketballState) = state.copy(
    easternStandingsSelected = checked,
  )
}
