/*
 * Handles a failed tweet load. It first records the error in state, then gives the callback a null
 * list, and last sends a view event whose message is taken from the throwable.
 */
package io.melsator.sdk.twitter

import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.sdk.model.social.TweetsList

internal class TweetsErrorHandler(
    private val model: TwitterViewModel,
    private val onLoad: (TweetsList?) -> Unit
) : SuspendFun1<Throwable, Unit> {

    override suspend fun invoke(e: Throwable) {
        model.updateState(
            reducer = TweetsErrorUpdate
        )
        onLoad(null)
        model._viewEvents.send(
            SLRShowError(
                message = e.toErrorMessage()
            )
        )
    }
}
