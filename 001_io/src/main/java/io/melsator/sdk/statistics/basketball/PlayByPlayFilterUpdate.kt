/*
 * Invoking it returns a copy of the given state with playByPlayAllPlaysFilter set to the stored
 * checked value.
 */
package io.melsator.sdk.statistics.basketball

internal class PlayByPlayFilterUpdate(
  private val checked: Boolean,
): (BasketballState) -> BasketballState {

  override fun invoke(state: BasketballState) = state.copy(
    playByPlayAllPlaysFilter = checked,
  )
}
