/*
 * Update that zeroes newTweetsCount in a copied State, leaving other fields as they were;
 * reachable only through INSTANCE.
 */
package io.melsator.sdk.twitter

internal class ResetNewTweetsCountUpdate private constructor() : (State) -> State {

    companion object {
        val INSTANCE = ResetNewTweetsCountUpdate()
    }

    override fun invoke(oldState: State): State {
        return oldState.copy(newTweetsCount = 0)
    }
}
