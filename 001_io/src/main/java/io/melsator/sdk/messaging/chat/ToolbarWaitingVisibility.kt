/*
 * Sets the waiting-for-network view's visibility opposite to the connection state, so it is shown
 * only when isConnected is false.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrToolbarChatLayoutBinding

internal fun applyWaitingVisibility(toolbarBinding: SlrToolbarChatLayoutBinding, isConnected: Boolean) {
    toolbarBinding.slWaitingNetworkView.root.visibleIf(!isConnected)
}
