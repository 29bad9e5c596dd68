/*
 * Returns the recent list from the given State unchanged; it may be null.
 */
package io.melsator.sdk.calls.recent

class RecentItemsSelector {
    suspend operator fun invoke(streamState: State): List<Item>? {
        return streamState.recent
    }
}
