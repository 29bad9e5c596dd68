/*
 * Runs when the microphone permission is granted. It records the grant as a CALLING analytics
 * event, then starts the camera request, so the camera prompt comes only after the microphone is
 * allowed.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType

internal class WatchPartyMicrophoneGranted(
    private val fragment: WatchPartyFragment,
    private val topicId: String,
    private val isCreating: Boolean
) : () -> Unit
{
    override fun invoke() {
        SLRLog.i("WatchPartyFragment", "requestMicrophonePermission success $fragment")
        fragment.viewModel.triggerPermissionEvent(PermissionType.CALLING, CommonKind.PERMISSION_PROVIDED)
        fragment.startRequestCamera(fragment, topicId, isCreating)
    }

}
