/*
 * Stateless reducer that empties the overlay list and leaves the other state fields unchanged.
 */
package io.melsator.sdk.main

import kotlin.collections.emptyList

internal object ClearOverlaysUpdate : (State) -> State {
    override operator fun invoke(p1: State) = p1.copy(
        overlays = emptyList()
    )
}
