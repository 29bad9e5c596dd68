/*
 * Extends the public SLRAppHost with what SDK internals need from the host: overlay navigators,
 * launch-button and notification control, overlay icon and sponsor URL streams, action and tooltip
 * callbacks, and ducking and stream handlers. Navigators and lBarContainer are nullable, so
 * callers must cope with their absence.
 */
package io.melsator.sdk.base

import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.main.DuckingRequest
import kotlinx.coroutines.flow.Flow

internal interface SdkHost : SLRAppHost {
    val navigator: MainOverlayNavigator?
    val topNavigator: TopOverlayNavigator?
    fun hideLaunchButtonInternal(isVisible: Boolean)
    val currentOverlayIconUrl: String?
    val advSponsorUrl: Flow<String?>
    val lBarContainer: ConstraintLayout?
    fun onWatchPartyUiChanged(showScore: Boolean = true)
    fun onActionClicked(actionClicked: SLRAppHost.ActionClicked): Boolean
    fun onActionShown(actionShown: SLRAppHost.ActionShown)
    val duckingRequestHandler: (state: Boolean, request: DuckingRequest) -> Unit
    val streamRequestHandler: (url: String) -> Unit
    fun getTooltipHandler(
        tooltip: SLRAppHost.Tooltip
    ): SLRAppHost.TooltipHandler?

    fun hideNotification(handleId: Long?)
}
