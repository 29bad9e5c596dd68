/*
 * Reacts to a tweet selection by showing the fragment's popup for that tweet and recording its
 * location.
 */
package io.melsator.sdk.twitter

/**
 * Handle tweet item selection event.
 */
internal class TweetSelectionHandler(
        private val fragment: TwitterFragment
) : (TweetUI, TweetLocation) -> Unit {

    /**
     * Runs when the handler is called as a function, which the two-argument function type allows.
     */
    override fun invoke(tweetUi: TweetUI, location: TweetLocation) {
        fragment.viewModel.showPopup(tweetUi)
        fragment.tweetLocation = location
    }
}
