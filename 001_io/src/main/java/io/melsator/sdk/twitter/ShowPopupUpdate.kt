/*
 * Update that sets showPopup true and records the given tweet as lastSelectedTweetUI.
 */
package io.melsator.sdk.twitter

internal class ShowPopupUpdate(private val tweet: TweetUI) : (State) -> State {

    override fun invoke(oldState: State): State {
        return oldState.copy(showPopup = true, lastSelectedTweetUI = tweet)
    }
}
