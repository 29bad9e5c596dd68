/*
 * Returns the active list from the given State unchanged; it may be null.
 */
package io.melsator.sdk.calls.recent

class ActiveItemsSelector {
    suspend operator fun invoke(streamState: State): List<Item>? {
        return streamState.active
    }
}
