/*
 * Handles a successful tweet load by reducing the list into state, then passing it to the
 * callback. The request cursor goes to the reducer, which keeps already loaded items only when
 * that cursor is non-null.
 */
package io.melsator.sdk.twitter

import io.melsator.sdk.model.social.TweetsList

internal class TweetsLoadHandler(
    private val model: TwitterViewModel,
    private val onLoad: (TweetsList?) -> Unit,
    private val cursor: String?
) : SuspendFun1<TweetsList, Unit> {

    override suspend fun invoke(list: TweetsList) {
        model.updateState(
            reducer = TweetsStateUpdate(
                list = list,
                cursor = cursor
            )
        )
        onLoad(list)
    }
}
