/*
 * Reducer that rebuilds overlays only from organization settings via the model's toUi, and sets
 * them to null when either part is absent.
 */
package io.melsator.sdk.main

internal class OrganizationOverlaysUpdate(
    private val model: MelsaTorViewModel
) : (State) -> State {

    override operator fun invoke(p1: State) = p1.copy (
        overlays = p1.organizationSettings.let {
            if (it?.overlays != null) with(model) { it.overlays.toUi() } else null
        }
    )
}
