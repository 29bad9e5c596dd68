/*
 * Runs after tweets load. If a tweet is selected, it scrolls to that tweet. Otherwise it scrolls
 * just past the newest last-seen tweet of the current accounts and, after a delay, stores that
 * position as the page index. The last-seen branch runs only when tweetId is null.
 */
package io.melsator.sdk.twitter

import io.melsator.sdk.model.social.TweetData
import io.melsator.sdk.model.social.TweetsList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class TweetsScrollSync(
    private val tweetId: String?,
    private val lastSeenTweets: Map<String, TweetData>?,
    private val tweetsList: TweetsList,
    private val model: TwitterViewModel,
    private val accounts: List<String>
) : SuspendFun1<CoroutineScope, Unit> {

    override suspend fun invoke(scope: CoroutineScope) {
        // Scroll to the selected tweet, otherwise just past the newest last seen tweet of the current accounts
        tweetId?.also { selectedTweetId ->
            val index = tweetsList.items.indexOfFirst {
                it.id == selectedTweetId
            }
            // Nothing is sent when the tweet is at index 0 or missing from the list (index -1).
            if (index > 0) {
                model._viewEvents.send(
                    ScrollToTweet(index)
                )
            }
        } ?: lastSeenTweets?.also { tweets ->
            tweets.filterKeys {
                accounts.contains(it)
            }.values.sortedWith(DateDescendingComparator())
                .firstOrNull()?.also { lastSeenTweet ->
                    val index = tweetsList.items.indexOfFirst {
                        it.id == lastSeenTweet.id
                    }
                    // Example: if the tweet is at index 3, this scrolls to 4 and, after 500 ms,
                    // stores page index 3. At index 0 it scrolls to 1 but stores nothing.
                    if (index >= 0) {
                        model._viewEvents.send(
                            ScrollToTweet(index + 1)
                        )
                    }
                    if (index > 0) {
                        delay(500)
                        model.updateState(
                            reducer = PageIndexUpdate(
                                index = index
                            )
                        )
                    }
                }
        }
    }
}
