/*
 * Reads the share name, hint and editability once and stores them as the invite state's share
 * item. With a topic id it suspends until the first owned watch party is emitted.
 */
package io.melsator.sdk.calls.invite

import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.toWpUiName

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class ShareLoader(private val topicId: String?, private val viewModel: WatchPartyInviteViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val wp: WatchParty? = if (topicId.isNullOrEmpty()) null
        else OwnedWatchPartyFlow(viewModel.watchPartyUseCase.observeWatchParty(topicId).filterNotNull()).first()
        // An empty party name becomes null.
        val wpName = wp?.data?.name?.ifEmpty { null }
        val realName = if (topicId.isNullOrEmpty()) viewModel.session.user?.name else wp?.owner?.chatName
        val nameHint = realName?.toWpUiName(viewModel.context)
        val isEditable = if (topicId.isNullOrEmpty()) true else {
            // With a topic, the name is editable only if the session user owns the party.
            wp?.owner?.chatUserId == viewModel.session.tinodeUserId
        }
        viewModel.updateState(
            reducer = ShareNameUpdateLambda(
                wpName,
                nameHint,
                isEditable,
            )
        )
    }
}
