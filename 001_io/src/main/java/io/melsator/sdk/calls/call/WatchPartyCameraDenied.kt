/*
 * Runs when the camera permission is refused. It records the refusal as an analytics event and
 * tells the view model that the required permissions were denied.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType

internal class WatchPartyCameraDenied(
    private val fragment: WatchPartyFragment,
    private val topicId: String,
    private val isCreating: Boolean
) : () -> Unit
{
    override fun invoke() {
        SLRLog.i("WatchPartyFragment", "requestCameraPermission deny $fragment")
        fragment.viewModel.triggerPermissionEvent(PermissionType.CAMERA, CommonKind.PERMISSION_NOT_PROVIDED)
        fragment.viewModel.requiredPermissionsDenied(topicId, isCreating)
        // The party ends only after the denial has been reported, and teardown uses the session's
        // current login state.
        fragment.endWatchParty(isLoggedIn = fragment.session.isLoggedIn())
    }

}
