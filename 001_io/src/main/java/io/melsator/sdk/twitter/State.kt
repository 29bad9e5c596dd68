/*
 * Immutable snapshot of a tweet feed screen: tweets keyed by string, accounts, paging cursor and
 * index, loading flags, popup and selection.
 */
package io.melsator.sdk.twitter

internal data class State(
    val items: Map<String, TweetUI> = emptyMap(),
    val accounts: List<String> = emptyList(),
    val hasEmptyAccounts: Boolean? = null,
    val cursor: String? = null,
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = true,
    val newTweetsCount: Int = 0,
    val pageIndex: Int = 0,
    val showPopup: Boolean? = null,
    val lastSelectedTweetUI: TweetUI? = null,
)
