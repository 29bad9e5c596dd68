package io.melsator.sdk.twitter

import io.melsator.sdk.model.social.TweetsList

internal class TweetsStateUpdate(
    private val list: TweetsList,
    private val cursor: String?
) : StateUpdate {

    /**
     * The new cursor always comes from the response; the constructor cursor only decides whether
     * existing items are kept.
     */
    override fun invoke(state: State) = state.copy(
        cursor = list.cursor,
        items = mutableMapOf<String, TweetUI>().apply {
            // Existing elements should be kept in the loading more case
            if (cursor != null) {
                // A null cursor means a first page or refresh, so earlier items are dropped.
                // Duplicate ids are overwritten by the newer tweet.
                putAll(state.items)
            }
            // New items should always be added
            list.items.forEach { tweet ->
                put(tweet.id, tweet.toUI())
            }
        },
        isRefreshing = false
    )
}
