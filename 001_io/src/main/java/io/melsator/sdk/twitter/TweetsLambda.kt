/*
 * Suspend selector listing a State's item values in the map's iteration order.
 */
package io.melsator.sdk.twitter

internal class TweetsLambda : suspend (State) -> List<TweetUI> {
    override suspend fun invoke(state: State): List<TweetUI> {
        return state.items.values.toList()
    }
}
