/*
 * Callback that forwards each opened bet to the fragment view model's openBet.
 */
package io.melsator.sdk.odds

internal class OddsDataOpenBetHandler(private val fragment: OddsGameFragment): (OpenedBet) -> Unit {
    override fun invoke(it: OpenedBet) {
        fragment.viewModel.openBet(it)
    }
}
