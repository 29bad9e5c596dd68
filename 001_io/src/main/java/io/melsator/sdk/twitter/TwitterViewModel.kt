/*
 * Runs a tweet feed screen. init stores the account list, subscribes to new tweets and fetches the
 * first page, and updateState applies each fetched page to one State. The public flows expose
 * slices of that State. loadMore pages on with the cursor kept in state, and refresh fetches again
 * from the start. Popup actions also send an interaction event, and the class implements
 * AnalyticsRepo by delegating to analyticsRepo.
 */
package io.melsator.sdk.twitter

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.catchDefault
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.model.social.TweetsList
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.twitter.view.internal.format.TweetFormatter
import io.melsator.sdk.usecases.TwitterUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class TwitterViewModel(
    private val twitterUseCase: TwitterUseCase,
    private val analyticsRepo: AnalyticsRepo,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<State>(State(), coroutineDispatcherProvider),
    AnalyticsRepo by analyticsRepo {

    /**
     * getTweets cancels this job before launching a new one, so at most one fetch runs, and
     * loadMore checks isActive to skip while a fetch is running.
     */
    private var getTweetsJob: Job? = null
    private var onNewTweetJob: Job? = null

    val tweets: Flow<List<TweetUI>> = stateSlice { items.values.toList() }

    val isLoading: Flow<Boolean> = stateSlice { isLoading }

    val isRefreshing: Flow<Boolean> = stateSlice { isRefreshing }

    /**
     * Null values are dropped, so nothing is emitted while hasEmptyAccounts is unset.
     */
    val hasEmptyAccounts: Flow<Boolean> = stateSlice { hasEmptyAccounts }.filterNotNull()

    val newTweetsCount: Flow<Int> = stateSlice { newTweetsCount }

    val popup: Flow<Boolean?> = stateSlice { showPopup }

    val tweetFormatter = TweetFormatter()

    private fun onNewTweet(accounts: List<String>) {
        // Cancelling first leaves a single subscription, for the latest account list.
        onNewTweetJob?.cancel()
        onNewTweetJob = viewModelScope.launch {
            twitterUseCase.onNewTweet(accounts)
                .catchDefault("TwitterViewModel")
                .collect(OnNewTweetCollector(this@TwitterViewModel))
        }
    }

    private fun getTweets(accounts: List<String>, cursor: String?, onLoad: (result: TweetsList?) -> Unit = { }) {
        getTweetsJob?.cancel()
        getTweetsJob = viewModelScope.launch(coroutineDispatcherProvider.default) {
            // On success, isLoading is cleared first, then TweetsStateUpdate applies the page with
            // the cursor it was fetched with, and only then does onLoad run.
            twitterUseCase.getTweets(accounts, cursor)
                .consume(
                    success = { tweetsList ->
                        updateState { copy(isLoading = false) }
                        updateState(TweetsStateUpdate(tweetsList, cursor))
                        onLoad(tweetsList)
                    },
                    failure = TweetsErrorHandler(this@TwitterViewModel, onLoad)
                )
        }
    }

    fun loadMore() {
        val state = currentState
        // No paging while a fetch runs, when the cursor is null, or when no accounts are set.
        if (getTweetsJob?.isActive == true
            || state.cursor == null
            || state.accounts.isEmpty()
        ) return
        getTweets(state.accounts, state.cursor)
    }

    fun init(accounts: List<String>, tweetId: String?) {
        val currentAccounts = currentState.accounts
        viewModelScope.launch(coroutineDispatcherProvider.io) {
            twitterUseCase.clearTwittersCounter(accounts)
        }
        // Both lists empty: the empty flag is set and no fetch or subscription starts, though the
        // counter clear above has already been launched.
        if (accounts.isEmpty() && currentAccounts.isEmpty()) {
            updateState { copy(hasEmptyAccounts = true) }
            return
        }
        // Calling again with the same list skips all fetching; only the counter clear runs.
        if (accounts != currentAccounts) {
            // Read before the state update, so scroll sync gets the last-seen tweeters as they
            // stood before this init.
            val lastSeenAccounts = twitterUseCase.getLastSeenTweeters()
            updateState {
                copy(
                    accounts = accounts,
                    hasEmptyAccounts = accounts.isEmpty(),
                    isLoading = true
                )
            }
            onNewTweet(accounts)
            // A null cursor asks for the first page.
            getTweets(accounts, null) { tweetsList ->
                tweetsList ?: return@getTweets
                viewModelScope.launch {
                    // results for a previous set of accounts are dropped
                    if (currentState.accounts != accounts) return@launch
                    TweetsScrollSync(tweetId, lastSeenAccounts, tweetsList, this@TwitterViewModel, accounts)(this)
                }
            }
        }
    }

    fun refresh() {
        updateState { copy(isRefreshing = true) }
        // isRefreshing is cleared only inside onLoad, after the refreshed page has been applied on
        // success.
        getTweets(currentState.accounts, null) {
            updateState { copy(isRefreshing = false) }
            _viewEvents.trySend(RefreshTweetsEvent)
        }
    }

    fun hidePopup() {
        updateState(HidePopupUpdate)
        analyticsRepo.triggerInteractionEvent()
    }

    fun showPopup(tweetUi: TweetUI) {
        updateState(ShowPopupUpdate(tweetUi))
        analyticsRepo.triggerInteractionEvent()
    }

    fun muteTweetInAppNotifications(isMuted: Boolean) {
        val accounts = currentState.accounts
        // Does nothing when no accounts are set.
        if (accounts.isNotEmpty()) {
            twitterUseCase.muteTweetInAppNotifications(accounts, isMuted)
        }
    }

    fun resetNewTweetsCount() {
        // Only the counter is zeroed; the stored tweets stay unchanged.
        updateState { copy(newTweetsCount = 0) }
    }
}
