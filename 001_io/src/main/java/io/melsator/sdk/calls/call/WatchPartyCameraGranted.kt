/*
 * Runs when the camera permission is granted. It logs the grant, records it as an analytics event,
 * then hands control to the caller-supplied onReady step.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType

internal class WatchPartyCameraGranted(
    private val fragment: WatchPartyFragment,
    private val onReady: () -> Unit
) : () -> Unit {
    override fun invoke() {
        SLRLog.i("WatchPartyFragment", "requestCameraPermission success $fragment")
        fragment.viewModel.triggerPermissionEvent(PermissionType.CAMERA, CommonKind.PERMISSION_PROVIDED)
        onReady()
    }
}
