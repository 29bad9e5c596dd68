/*
 * Suspend selector returning the newTweetsCount field of a given State.
 */
package io.melsator.sdk.twitter

internal class NewTweetsCountLambda : suspend (State) -> Int {
    override suspend fun invoke(state: State): Int {
        return state.newTweetsCount
    }
}
