/*
 * Reducer copying the props section with new items as its first field; a null section stays null.
 */
package io.melsator.sdk.odds

class PropsSectionUpdate(
    private val items: List<OddsData>
) : (OddsGameState) -> OddsGameState {

    override fun invoke(state: OddsGameState): OddsGameState {
        return state.copy(
            game = state.game,
            propsSection = state.propsSection?.copy(items)
        )
    }
}
