/*
 * Runs when the microphone permission is refused. It records the refusal under the CALLING type,
 * marks the required permissions as denied in the view model, then ends the watch party.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType

internal class WatchPartyMicrophoneDenied(
    private val fragment: WatchPartyFragment,
    private val topicId: String,
    private val isCreating: Boolean
) : () -> Unit
{
    override fun invoke() {
        SLRLog.i("WatchPartyFragment", "requestMicrophonePermission deny $fragment")
        fragment.viewModel.triggerPermissionEvent(PermissionType.CALLING, CommonKind.PERMISSION_NOT_PROVIDED)
        fragment.viewModel.requiredPermissionsDenied(topicId, isCreating)
        fragment.endWatchParty(isLoggedIn = fragment.session.isLoggedIn())
    }

}
