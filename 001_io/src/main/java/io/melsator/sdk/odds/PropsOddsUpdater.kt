package io.melsator.sdk.odds

/**
 * Passes each collected list of props odds data to the view model
 * to update the props section.
 */
internal class PropsOddsUpdater(private val model: OddsGameViewModel) {

    suspend operator fun invoke(propsOddsData: List<OddsData>) {
        // An empty list is passed through too, leaving handling to the view model.
        model.updatePropsSection(propsOddsData)
    }
}
