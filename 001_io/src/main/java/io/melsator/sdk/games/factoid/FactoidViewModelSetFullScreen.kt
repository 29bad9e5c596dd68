package io.melsator.sdk.games.factoid

internal class FactoidViewModelSetFullScreen(
    private val fullScreen: Boolean
) : (FactoidState) -> FactoidState {

    /**
     * A reducer that only changes fullScreen and keeps all other state.
     */
    override fun invoke(updateState: FactoidState): FactoidState {
        return updateState.copy(
            fullScreen = fullScreen
        )
    }
}
