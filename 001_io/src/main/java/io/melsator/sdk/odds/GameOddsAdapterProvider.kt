/*
 * Builds a GamesAdapter from the fragment's text and primary colours, sending each bet the adapter
 * reports to the view model's openBet.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.odds.adapters.GamesAdapter

internal class GameOddsAdapterProvider(
    private val fragment: OddsGameFragment
) : Function0<GamesAdapter> {
    override fun invoke(): GamesAdapter {
        return GamesAdapter(
            fragment.settings.getTextColor(),
            fragment.settings.primaryColor
        ) { fragment.viewModel.openBet(it) }
    }
}
