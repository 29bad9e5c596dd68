/*
 * Returns the create flag read straight from the given State, with no other logic.
 */
package io.melsator.sdk.calls.recent

class CreateEnabledSelector {
    suspend operator fun invoke(streamState: State): Boolean {
        return streamState.isCreateEnabled
    }
}
